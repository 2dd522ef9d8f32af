/*
 * Callback through which the adjustment adapter reports a clicked row's view and adapter position.
 */
package com.elrodex.romantic.love.photoframe.fragments;

import android.view.View;

interface AdjustmentItemClickListener {
    void onAdjustmentItemClick(View v, int pos);
}
