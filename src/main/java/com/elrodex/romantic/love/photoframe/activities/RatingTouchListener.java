/*
 * Holds the state the rating flow shares: ShareActivity, its RatingBar, a handler with its pending
 * runnable, and the mail subject. A touch on the attached view installs a RatingChangeListener on
 * the bar.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

class RatingTouchListener implements View.OnTouchListener {
    RatingTouchListener(ShareActivity shareActivity, RatingBar ratingBar, Handler handler, Runnable runnable, String str) {
        this.activity = shareActivity;
        this.bar = ratingBar;
        this.handler = handler;
        this.runnable = runnable;
        this.subject = str;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A new RatingChangeListener is installed on each touch. Returning false leaves the touch
        // unconsumed, so the bar still handles it.
        bar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        return false;
    }

    final ShareActivity activity;
    final RatingBar bar;
    final Handler handler;
    final Runnable runnable;
    final String subject;
}
