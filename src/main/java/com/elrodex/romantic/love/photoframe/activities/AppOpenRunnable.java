package com.elrodex.romantic.love.photoframe.activities;

import android.view.View;

import com.elrodex.romantic.love.photoframe.R;

/**
 * Final step of the home screen's app-open flow: removes the tap-blocking overlay and shows the
 * ad containers again. Each view is null-checked in case the layout lacks it.
 */
class AppOpenRunnable implements Runnable {
    AppOpenRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        // Removing the overlay lets taps reach the home screen again.
        if (mainActivity.findViewById(R.id.appOpenSafeView) != null) {
            mainActivity.findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);
        }
        if (mainActivity.findViewById(R.id.native_container) != null) {
            // banner_container is shown only when native_container exists, and such a layout must
            // have it too.
            mainActivity.findViewById(R.id.native_container).setVisibility(View.VISIBLE);
            mainActivity.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        }
    }

    final MainActivity mainActivity;
}
