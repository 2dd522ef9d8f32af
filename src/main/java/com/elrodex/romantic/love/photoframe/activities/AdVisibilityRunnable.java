/*
 * Restores the MyWork screen after the delayed app-open ad step. It clears the activity's
 * interstitialShowing flag, hides the overlay that swallows taps, and shows the native ad
 * container again. DelayedAdRunnable posts it two seconds after its callback.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.view.View;

import com.elrodex.romantic.love.photoframe.R;

class AdVisibilityRunnable implements Runnable {
    AdVisibilityRunnable(DelayedAdRunnable delayedAdRunnable) {
        this.delayedAdRunnable = delayedAdRunnable;
    }

    @Override
    public void run() {
        delayedAdRunnable.myWork.interstitialShowing = false;
        if (delayedAdRunnable.myWork.findViewById(R.id.appOpenSafeView) != null) {
            delayedAdRunnable.myWork.findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);
        }
        if (delayedAdRunnable.myWork.findViewById(R.id.native_container) != null) {
            delayedAdRunnable.myWork.findViewById(R.id.native_container).setVisibility(View.VISIBLE);
        }
    }

    final DelayedAdRunnable delayedAdRunnable;
}
