/*
 * Runs one second after setupAppOpenView posts it and shows the app-open ad. The callback given to
 * AdDialogs.showAppOpenAd then posts a BannerRevealTask on the main looper to run 2,000 ms later.
 */
package com.elrodex.romantic.love.photoframe.puzzlecollage;

import android.os.Handler;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import ads.AdDialogs;
import kotlin.Unit;

class AdDelayTask implements Runnable {
    final CollageEditor editor;

    AdDelayTask(CollageEditor editor) {
        this.editor = editor;
    }

    private Unit revealBannerAfterDelay() {
        new Handler(Looper.getMainLooper())
                .postDelayed(new BannerRevealTask(this), 2000L);
        return null;
    }

    @Override
    public void run() {
        AdDialogs.showAppOpenAd(
                editor,
                AppController.isPremium,
                true,
                false,
                0L,
                () -> revealBannerAfterDelay()
        );
    }
}
