/*
 * Wraps SharedPreferences writes: putValue sends a value to putString, putInt, putBoolean,
 * putFloat or putLong by its runtime type, clearPreferences empties a preferences file, and
 * getDefaultPreferences returns the app's default preferences through the androidx
 * PreferenceManager. AuthPreferences makes all of its writes through putValue.
 */
package com.weldenia.estamp.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;


public final class SharedPrefsHelper {

    public static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    private SharedPrefsHelper() {
    }

    public final void clearPreferences(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "<this>");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNull(editor);
        // clear removes every key in this preferences file, including any login state
        // AuthPreferences has stored there.
        editor.clear();
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the cleared state.
        editor.apply();
    }

    public final SharedPreferences getDefaultPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // These are the app's default preferences for the given context;
        // getDefaultSharedPreferences needs a non-null context.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(...)");
        return preferences;
    }

    // Stores the value with the editor method matching its type; null is stored as a string.
    public final void putValue(SharedPreferences sharedPreferences, String key, Object obj) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        // Null is handled first because a null value would match none of the instanceof checks
        // below.
        if (obj == null || (obj instanceof String)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(editor);
            editor.putString(key, (String) obj);
            // Each branch opens its own editor and applies it at once, so every call writes just
            // one key.
            editor.apply();
        } else if (obj instanceof Integer) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(editor);
            editor.putInt(key, ((Number) obj).intValue());
            editor.apply();
        } else if (obj instanceof Boolean) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(editor);
            editor.putBoolean(key, ((Boolean) obj).booleanValue());
            editor.apply();
        } else if (obj instanceof Float) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(editor);
            editor.putFloat(key, ((Number) obj).floatValue());
            editor.apply();
        } else {
            // Any other type, such as a Double or a Set, throws and stores nothing.
            if (!(obj instanceof Long)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Intrinsics.checkNotNull(editor);
            editor.putLong(key, ((Number) obj).longValue());
            editor.apply();
        }
    }
}
