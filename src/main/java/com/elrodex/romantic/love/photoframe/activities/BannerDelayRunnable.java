/*
 * Starts the app-open ad for ShareActivity through AdDialogs, passing the global premium flag.
 * Through the callback it hands over, it schedules BannerVisibilityRunnable to run two seconds
 * later and restore the banner area.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.os.Handler;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import kotlin.Unit;

import ads.AdDialogs;

class BannerDelayRunnable implements Runnable {
    BannerDelayRunnable(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    /**
     * Posting to the main looper keeps the later view changes on the UI thread. Returning null
     * satisfies the Kotlin Unit callback type.
     */
    private Unit showAdAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new BannerVisibilityRunnable(BannerDelayRunnable.this), 2000L);
        return null;
    }

    @Override
    public void run() {
        AdDialogs.showAppOpenAd(
                activity,
                AppController.isPremium,
                true,
                false,
                0L,
                this::showAdAfterDelay
        );
    }

    final ShareActivity activity;
}
