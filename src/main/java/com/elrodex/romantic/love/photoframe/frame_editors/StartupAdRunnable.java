/*
 * Runs on the main thread one second after showAppOpenSafeView and asks AdDialogs to show the
 * app-open ad for the activity. The ad call's callback schedules HideSafeViewRunnable two seconds
 * later to remove the safe view and restore the banner.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.os.Handler;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import ads.AdDialogs;
import kotlin.Unit;

class StartupAdRunnable implements Runnable {
    final DoubleFramesEditActivity activity;

    StartupAdRunnable(DoubleFramesEditActivity activity) {
        this.activity = activity;
    }

    private Unit scheduleHideSafeView() {
        new Handler(Looper.getMainLooper()).postDelayed(new HideSafeViewRunnable(this),
                2000L);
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
                () -> scheduleHideSafeView());
    }
}
