/*
 * Last step of the delayed banner sequence, posted by BannerDelayTask's callback. It clears the
 * activity's bannerPending flag, hides the app-open cover view when the layout has one, and makes
 * the banner container visible again.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.view.View;

import com.elrodex.romantic.love.photoframe.R;

class BannerHideTask implements Runnable {
    final BannerDelayTask delayTask;

    BannerHideTask(BannerDelayTask task) {
        delayTask = task;
    }

    @Override
    public void run() {
        delayTask.activity.bannerPending = false;
        if (delayTask.activity.findViewById(R.id.appOpenSafeView) != null)
            delayTask.activity.findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);

        delayTask.activity.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
    }
}
