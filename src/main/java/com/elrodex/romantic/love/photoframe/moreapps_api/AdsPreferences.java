/*
 * Reads and writes ints and booleans in the private preferences file "adsPref"; one editor, made
 * in the constructor, is reused by every setter, and each setter commits at once, writing
 * synchronously.
 */
package com.elrodex.romantic.love.photoframe.moreapps_api;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPreferences {
    private final Context context;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    int counter = 0;
    public AdsPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("adsPref", context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return  prefs.getInt(key, 0);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
}
