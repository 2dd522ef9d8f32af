/*
 * Answers whether the active network is connected, returning false when the service or network
 * info is missing.
 */
package com.elrodex.romantic.love.photoframe.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check that decides whether online content and ads are requested.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is only connecting still counts as unavailable.
        return info != null && info.isConnected();
    }
}
