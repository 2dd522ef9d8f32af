/*
 * Second step of the banner sequence that GreetingPortEditActivity.prepareAppOpenAd starts.
 * Running on the main looper, it asks AdDialogs to show the app-open ad, and its scheduleHide
 * callback posts a BannerHideTask two seconds later.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.os.Handler;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import kotlin.Unit;

import ads.AdDialogs;

class BannerDelayTask implements Runnable {
    final GreetingPortEditActivity activity;

    BannerDelayTask(GreetingPortEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdDialogs.showAppOpenAd(
                activity,
                AppController.isPremium,
                true,
                false,
                0L,
                this::scheduleHide
        );
    }

    private Unit scheduleHide() {
        new Handler(Looper.getMainLooper()).postDelayed(new BannerHideTask(this), 2000L);
        return null;
    }
}
