package com.module.shop.Helper;

import android.content.Context;

import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;

/** The shop's network check; the app's NetworkUtils answers it. */
public class InternetConnection {
    public static boolean checkConnection(Context context) {
        // Returns NetworkUtils' answer as is, with no check of its own.
        return NetworkUtils.isNetworkAvailable(context);
    }
}
