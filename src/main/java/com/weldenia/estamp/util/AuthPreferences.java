/*
 * Keeps login state in the preferences from EstampApplication.Companion.getSharedPreferences(): an
 * access token, a state code, a BrineVioRequest stored as JSON, a government-login flag and
 * boolean flags under keys the caller chooses. Every save method passes its key and value to
 * SharedPrefsHelper.putValue, which picks the editor method from the value's runtime type. Each
 * getter fixes a KClass for its value and picks the SharedPreferences getter for that type, so a
 * value must be read back with the type it was saved with. getBrineVioRequest needs
 * saveBrineVioRequest to have run first, because it rejects a missing value.
 */
package com.weldenia.estamp.util;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.weldenia.estamp.app.EstampApplication;
import com.weldenia.estamp.model.request.BrineVioRequest;
import com.google.gson.Gson;


/**
 * Singleton store for login state, backed by the preferences returned by
 * EstampApplication.Companion.getSharedPreferences(); every getter and setter goes through that one
 * file.
 */
public final class AuthPreferences {

    /**
     * The one shared instance; every caller in this code reaches the store through it.
     */
    public static final AuthPreferences INSTANCE = new AuthPreferences();

    private AuthPreferences() {
    }

    // The stored value is read with the getter matching the requested type.
    public final String getAccessToken() {
        // Reading the preferences again on each call means a token saved by saveAccessToken is
        // seen by the next read without any caching here.
        SharedPreferences preferences = EstampApplication.Companion.getSharedPreferences();
        // valueType is String's KClass, so the check below picks getString.
        KClass valueType = Reflection.getOrCreateKotlinClass(String.class);
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(String.class))) {
            // With a null default, the result is null until saveAccessToken has stored a token;
            // buildHeaders then leaves out the Access-Token header.
            return preferences.getString("Access-Token", null);
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(int.class))) {
            return (String) (Object) Integer.valueOf(preferences.getInt("Access-Token", -1));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(boolean.class))) {
            return (String) (Object) Boolean.valueOf(preferences.getBoolean("Access-Token", false));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(float.class))) {
            return (String) (Object) Float.valueOf(preferences.getFloat("Access-Token", -1.0f));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(long.class))) {
            return (String) (Object) Long.valueOf(preferences.getLong("Access-Token", -1L));
        }
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Reads the JSON written by saveBrineVioRequest under "government" and turns it back
     * into a BrineVioRequest.
     */
    public final BrineVioRequest getBrineVioRequest() {
        // The JSON text lives under "government", the key saveBrineVioRequest writes.
        SharedPreferences preferences = EstampApplication.Companion.getSharedPreferences();
        KClass valueType = Reflection.getOrCreateKotlinClass(String.class);
        String string;
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(String.class))) {
            // Null when nothing has been saved, which makes the fromJson call below return null.
            string = preferences.getString("government", null);
        } else if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(int.class))) {
            string = (String) (Object) Integer.valueOf(preferences.getInt("government", -1));
        } else if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(boolean.class))) {
            string = (String) (Object) Boolean.valueOf(preferences.getBoolean("government", false));
        } else if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(float.class))) {
            string = (String) (Object) Float.valueOf(preferences.getFloat("government", -1.0f));
        } else {
            if (!Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(long.class))) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            string = (String) (Object) Long.valueOf(preferences.getLong("government", -1L));
        }
        // If nothing was saved, string is null and Gson returns null, which checkNotNullExpressionValue on the next line
        // rejects, so call this only after a save.
        Object request = new Gson().fromJson(string, BrineVioRequest.class);
        Intrinsics.checkNotNullExpressionValue(request, "fromJson(...)");
        // The value is a new object parsed from the stored JSON, so changing it does not change
        // what is stored until saveBrineVioRequest is called again.
        return (BrineVioRequest) request;
    }

    /**
     * Reads the code written by saveStateCode under "stateCode".
     */
    public final String getStateCode() {
        SharedPreferences preferences = EstampApplication.Companion.getSharedPreferences();
        KClass valueType = Reflection.getOrCreateKotlinClass(String.class);
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(String.class))) {
            // Null when no state code has been saved, because saveStateCode never writes a null.
            return preferences.getString("stateCode", null);
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(int.class))) {
            return (String) (Object) Integer.valueOf(preferences.getInt("stateCode", -1));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(boolean.class))) {
            return (String) (Object) Boolean.valueOf(preferences.getBoolean("stateCode", false));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(float.class))) {
            return (String) (Object) Float.valueOf(preferences.getFloat("stateCode", -1.0f));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(long.class))) {
            return (String) (Object) Long.valueOf(preferences.getLong("stateCode", -1L));
        }
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Reads a flag under a key the caller chooses, such as one written by saveBooleanPreference or
     * the "is_gov_logged_in" flag from saveGovLoggedIn.
     */
    public final Boolean getBooleanPreference(String skipKey) {
        Intrinsics.checkNotNullParameter(skipKey, "skipKey");
        SharedPreferences preferences = EstampApplication.Companion.getSharedPreferences();
        // Boolean.class and boolean.class are compared here, so the boolean branch is matched only
        // if areEqual treats the boxed and primitive types as equal.
        KClass valueType = Reflection.getOrCreateKotlinClass(Boolean.class);
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(String.class))) {
            return (Boolean) (Object) preferences.getString(skipKey, null);
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(int.class))) {
            return (Boolean) (Object) Integer.valueOf(preferences.getInt(skipKey, -1));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(boolean.class))) {
            // The default false is returned when the key is absent; SharedPreferences.getBoolean
            // throws ClassCastException if a non-boolean value was stored under that key.
            return Boolean.valueOf(preferences.getBoolean(skipKey, false));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(float.class))) {
            return (Boolean) (Object) Float.valueOf(preferences.getFloat(skipKey, -1.0f));
        }
        if (Intrinsics.areEqual(valueType, Reflection.getOrCreateKotlinClass(long.class))) {
            return (Boolean) (Object) Long.valueOf(preferences.getLong(skipKey, -1L));
        }
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Stored as JSON text under "government", the same key getBrineVioRequest reads.
     */
    public final void saveBrineVioRequest(BrineVioRequest brineVioRequest) {
        // The request is required here; the null check throws before anything is written.
        Intrinsics.checkNotNullParameter(brineVioRequest, "brineVioRequest");
        Gson gson = new Gson();
        // Each save replaces the whole JSON text under the key, so a later getBrineVioRequest sees
        // only the last request saved.
        SharedPrefsHelper.INSTANCE.putValue(EstampApplication.Companion.getSharedPreferences(), "government", gson.toJson(brineVioRequest));
    }

    public final void saveAccessToken(String token) {
        // A null token is ignored, so the token saved before stays in place; this method cannot
        // clear the token.
        if (token != null) {
            SharedPrefsHelper.INSTANCE.putValue(EstampApplication.Companion.getSharedPreferences(), "Access-Token", token);
        }
    }

    public final void saveBooleanPreference(String skipKey, boolean value) {
        Intrinsics.checkNotNullParameter(skipKey, "skipKey");
        // Boxing to Boolean sends the value down putValue's putBoolean branch, which
        // getBooleanPreference reads back with getBoolean.
        SharedPrefsHelper.INSTANCE.putValue(EstampApplication.Companion.getSharedPreferences(), skipKey, Boolean.valueOf(value));
    }

    public final void saveGovLoggedIn(boolean loggedIn) {
        // Stored as a boolean under "is_gov_logged_in"; getBooleanPreference with that key returns
        // it, or false if it was never saved.
        SharedPrefsHelper.INSTANCE.putValue(EstampApplication.Companion.getSharedPreferences(), "is_gov_logged_in", Boolean.valueOf(loggedIn));
    }

    public final void saveStateCode(String stateCode) {
        // As with the token, a null state code leaves the stored code unchanged.
        if (stateCode != null) {
            SharedPrefsHelper.INSTANCE.putValue(EstampApplication.Companion.getSharedPreferences(), "stateCode", stateCode);
        }
    }
}
