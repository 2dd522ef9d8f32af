package com.elrodex.romantic.love.photoframe.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class for managing SharedPreferences operations.
 * 
 * <p>This utility class provides convenient methods for storing and retrieving
 * integer counters using SharedPreferences.</p>
 * 
 * <h3>Features:</h3>
 * <ul>
 *   <li><strong>Counter Management:</strong> Store and retrieve integer counters</li>
 *   <li><strong>Synchronous Operations:</strong> Uses commit() for immediate writes</li>
 *   <li><strong>Default Values:</strong> Returns 0 for non-existent keys</li>
 * </ul>
 * 
 * <h3>Usage:</h3>
 * <pre>
 * // Increment a counter
 * int currentCount = PrefsHelper.getCount(context, KEY);
 * PrefsHelper.setCount(context, KEY, currentCount + 1);
 * </pre>
 * 
 * @see android.content.SharedPreferences
 */
public class PrefsHelper {
    /** SharedPreferences key for the rate-us counter */
    public static String rateUsCounterKey = "rate_us_counter";

    /**
     * Gets the app's SharedPreferences instance in private mode.
     * 
     * @param context The context used to access SharedPreferences
     * @return SharedPreferences instance for this app
     */
    private static SharedPreferences getPrefs(Context context) {
        // Counters live in this file name; renaming it makes every stored count read as 0.
        return context.getSharedPreferences("my_app_shared_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Retrieves an integer counter value from SharedPreferences.
     * 
     * @param context The context used to access SharedPreferences
     * @param key The key identifying the counter to retrieve
     * @return The stored counter value, or 0 if key doesn't exist
     */
    public static int getCount(Context context,String key) {
        // Missing keys give 0. A key already holding a non-int value makes getInt throw
        // ClassCastException.
        return getPrefs(context).getInt(key, 0);
    }

    /**
     * Stores an integer counter value in SharedPreferences.
     * 
     * <p>Uses commit() for synchronous writes.</p>
     * 
     * @param context The context used to access SharedPreferences
     * @param key The key identifying the counter to store
     * @param count The integer value to store
     */
    public static void setCount(Context context,String key,int count) {
        // commit() writes to disk on the calling thread. Its boolean success result is ignored.
        getPrefs(context).edit().putInt(key, count).commit();
    }
}
