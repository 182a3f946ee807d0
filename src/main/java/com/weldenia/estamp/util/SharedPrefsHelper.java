package com.weldenia.estamp.util;

import android.content.Context;
import android.content.SharedPreferences;

import x2.l_2;

/**
 * Singleton with typed helpers over SharedPreferences; each write uses apply(), which persists the
 * change asynchronously.
 */
public final class SharedPrefsHelper {

    public static final SharedPrefsHelper INSTANCE = new SharedPrefsHelper();

    private SharedPrefsHelper() {
    }

    /**
     * Removes every key in the given preferences, including the token and login data kept by
     * AuthPreferences.
     */
    public final void clearPreferences(SharedPreferences sharedPreferences) {
        l_2.e(sharedPreferences, "<this>");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        l_2.b(editor);
        editor.clear();
        editor.apply();
    }

    public final SharedPreferences getDefaultPreferences(Context context) {
        l_2.e(context, "context");
        SharedPreferences preferences = a0.b_2.a(context);
        l_2.d(preferences, "getDefaultSharedPreferences(...)");
        return preferences;
    }

    // Stores the value with the editor method matching its type; null is stored as a string.
    public final void putValue(SharedPreferences sharedPreferences, String key, Object obj) {
        l_2.e(sharedPreferences, "<this>");
        l_2.e(key, "key");
        // A null value goes to putString, so the key is kept with a null value rather than being
        // removed.
        if (obj == null || (obj instanceof String)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            l_2.b(editor);
            editor.putString(key, (String) obj);
            editor.apply();
        } else if (obj instanceof Integer) {
            SharedPreferences.Editor editor2 = sharedPreferences.edit();
            l_2.b(editor2);
            editor2.putInt(key, ((Number) obj).intValue());
            editor2.apply();
        } else if (obj instanceof Boolean) {
            SharedPreferences.Editor editor3 = sharedPreferences.edit();
            l_2.b(editor3);
            editor3.putBoolean(key, ((Boolean) obj).booleanValue());
            editor3.apply();
        } else if (obj instanceof Float) {
            SharedPreferences.Editor editor4 = sharedPreferences.edit();
            l_2.b(editor4);
            editor4.putFloat(key, ((Number) obj).floatValue());
            editor4.apply();
        } else {
            // Only String, Integer, Boolean, Float and Long can be stored; Double or any other
            // type throws.
            if (!(obj instanceof Long)) {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            SharedPreferences.Editor editor5 = sharedPreferences.edit();
            l_2.b(editor5);
            editor5.putLong(key, ((Number) obj).longValue());
            editor5.apply();
        }
    }
}
