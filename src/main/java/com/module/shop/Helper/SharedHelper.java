/*
 * Wraps one private prefs file, opened again on each call from the given context. Booleans default
 * to false and strings to null when the key is absent. Writes use apply, so they are visible in
 * memory at once and reach disk in the background.
 */
package com.module.shop.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The shop's preferences: unlocked categories (boolean keys) and cached font lists (string keys). */
public class SharedHelper {
    private static final String PREFS = "shop_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Boolean getBooleanKey(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBooleanKey(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getKey(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putKey(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
