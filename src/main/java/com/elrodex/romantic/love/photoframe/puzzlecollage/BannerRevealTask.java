/*
 * Reverses what setupAppOpenView did while the ad ran. It clears editor.bannerShown so that
 * onResume may load the banner again, hides the click-absorbing appOpenSafeView when it exists,
 * and makes banner_container inside content_process visible.
 */
package com.elrodex.romantic.love.photoframe.puzzlecollage;

import android.view.View;

import com.elrodex.romantic.love.photoframe.R;

class BannerRevealTask implements Runnable {
    final AdDelayTask adDelayTask;

    BannerRevealTask(AdDelayTask task) {
        this.adDelayTask = task;
    }

    @Override
    public void run() {
        // Reset the banner state, hide the safe view and show the banner again
        adDelayTask.editor.bannerShown = false;

        if (adDelayTask.editor
                .findViewById(R.id.appOpenSafeView) != null) {
            adDelayTask.editor
                    .findViewById(R.id.appOpenSafeView)
                    .setVisibility(View.GONE);
        }

        // Unlike the safe view, banner_container is not null-checked, so content_process must
        // contain it.
        adDelayTask.editor
                .findViewById(R.id.content_process)
                .findViewById(R.id.banner_container)
                .setVisibility(View.VISIBLE);
    }
}
