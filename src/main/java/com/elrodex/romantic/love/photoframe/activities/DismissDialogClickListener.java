/*
 * Closes ShareActivity's rate-us dialog on click, reaching it through RatingChangeListener and its
 * RatingTouchListener. It dismisses the dialog only while the dialog is showing and the activity
 * is neither destroyed nor finishing.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(RatingChangeListener ratingChangeListener) {
        this.changeListener = ratingChangeListener;
    }

    @Override
    public void onClick(View v) {
        if (changeListener.touchListener.activity.rateUsDialog.isShowing() && !changeListener.touchListener.activity.isDestroyed() && !changeListener.touchListener.activity.isFinishing()) {
            changeListener.touchListener.activity.rateUsDialog.dismiss();
        }
    }

    final RatingChangeListener changeListener;
}
