package com.elrodex.romantic.love.photoframe.moreapps_api;

import android.view.View;

/**
 * Implemented by the screen; adapters pass the tapped row's view and its position.
 */
public interface onAdItemClickListener {
    /**
     * Reports the tapped row and its adapter position.
     */
    void onAdClick(View view, int position);
}
