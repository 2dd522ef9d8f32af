package com.module.shop.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.shop.Utils.FontsFetch;

import java.util.HashMap;

/** Named boolean flags kept in a prefs file of their own (the fonts unlocked by a rewarded video), through FontsFetch's context. */
public class ShopPref {
    private static SharedPreferences prefs(String pref) {
        // FontsFetch.context must be set before any call, or this throws.
        return FontsFetch.context.getSharedPreferences(pref, Context.MODE_PRIVATE);
    }

    /** The stored flag of key as a one-entry map, or null while none is stored. */
    public static HashMap<String, Boolean> getHashMapFromPref(String pref, String key) {
        // Null tells "never stored" apart from a stored false.
        if (!prefs(pref).contains(key)) return null;
        HashMap<String, Boolean> map = new HashMap<>();
        map.put(key, prefs(pref).getBoolean(key, false));
        return map;
    }

    public static void saveHashMap(String pref, String key, boolean value) {
        prefs(pref).edit().putBoolean(key, value).apply();
    }
}
