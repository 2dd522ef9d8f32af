/*
 * Follows the same two-step pattern as the ShareActivity banner runnable, but for MyWork. run()
 * asks AdDialogs to show the app-open ad and hands over showAdAfterDelay, which posts
 * AdVisibilityRunnable on the main looper after 2000 ms.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.os.Handler;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import kotlin.Unit;

import ads.AdDialogs;

class DelayedAdRunnable implements Runnable {
    DelayedAdRunnable(MyWork myWork) {
        this.myWork = myWork;
    }

    private Unit showAdAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new AdVisibilityRunnable(DelayedAdRunnable.this),2000L);
        return null;
    }

    @Override
    public void run() {
        AdDialogs.showAppOpenAd(
                myWork,
                AppController.isPremium,
                true,
                false,
                0L,
                this::showAdAfterDelay
        );
    }

    final MyWork myWork;
}
