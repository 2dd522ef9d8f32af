/*
 * Undoes the app-open ad overlay on ShareActivity. It resets the activity's premiumFlag to false,
 * hides appOpenSafeView, and makes the banner container, the ads recycler view and the sponsored
 * label visible.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.view.View;

import com.elrodex.romantic.love.photoframe.R;

class BannerVisibilityRunnable implements Runnable {
    BannerVisibilityRunnable(BannerDelayRunnable bannerDelayRunnable) {
        this.bannerDelayRunnable = bannerDelayRunnable;
    }

    @Override
    public void run() {
        bannerDelayRunnable.activity.premiumFlag = false;
        // Each view is null-checked because findViewById returns null when the current layout has
        // no view with that id. A layout missing any of these views skips that step instead of
        // crashing.
        if (bannerDelayRunnable.activity.findViewById(R.id.appOpenSafeView) != null) {
            bannerDelayRunnable.activity.findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);
        }
        if (bannerDelayRunnable.activity.findViewById(R.id.banner_container) != null) {
            bannerDelayRunnable.activity.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        }
        if (bannerDelayRunnable.activity.findViewById(R.id.recyclerviewAds) != null) {
            bannerDelayRunnable.activity.findViewById(R.id.recyclerviewAds).setVisibility(View.VISIBLE);
        }
        if (bannerDelayRunnable.activity.findViewById(R.id.sponsored_text) != null) {
            bannerDelayRunnable.activity.findViewById(R.id.sponsored_text).setVisibility(View.VISIBLE);
        }
    }

    final BannerDelayRunnable bannerDelayRunnable;
}
