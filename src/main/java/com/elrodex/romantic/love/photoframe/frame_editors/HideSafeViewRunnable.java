/*
 * Final step of the app-open ad flow, run two seconds after StartupAdRunnable's callback. It
 * clears isAdLoading so onResume may load banners again, hides the click-consuming safe view if
 * present, and shows the banner container.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.view.View;

import com.elrodex.romantic.love.photoframe.R;

class HideSafeViewRunnable implements Runnable {
    final StartupAdRunnable startupRunnable;

    HideSafeViewRunnable(StartupAdRunnable startupRunnable) {
        this.startupRunnable = startupRunnable;
    }

    @Override
    public void run() {
        startupRunnable.activity.isAdLoading = false;
        if (
                startupRunnable.activity.findViewById(R.id.appOpenSafeView) != null) {
            startupRunnable.activity.findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);
        }
        startupRunnable.activity.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
    }
}
