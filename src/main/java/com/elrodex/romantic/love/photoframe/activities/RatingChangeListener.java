/*
 * Acts on a star rating in ShareActivity's rate-us dialog. Both branches first cancel the runnable
 * pending on the touch listener's handler, set ratingStopped, and close the dialog if the activity
 * is still alive. A rating of 3 or more then opens the app's store page. Lower ratings open a mail
 * chooser prefilled with the touch listener's subject.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    RatingChangeListener(RatingTouchListener ratingTouchListener) {
        this.touchListener = ratingTouchListener;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Example: 3.0 or 4.5 stars take the store branch, while 2.5 takes the feedback-mail
        // branch.
        if (rating >= 3.0) {
            touchListener.handler.removeCallbacks(touchListener.runnable);
            touchListener.activity.ratingStopped = true;
            if (touchListener.activity.rateUsDialog.isShowing() && !touchListener.activity.isDestroyed() && !touchListener.activity.isFinishing()) {
                touchListener.activity.rateUsDialog.dismiss();
            }

            // The store link is built from the app's own package name. Catching
            // ActivityNotFoundException keeps the app running when no activity can open the link.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + touchListener.activity.getPackageName()));
                touchListener.activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {

            }

            // After a high rating, a tap on the submit button closes the dialog through
            // DismissDialogClickListener.
            touchListener.activity.submitButton.setOnClickListener(new DismissDialogClickListener(this));

        } else {
            touchListener.handler.removeCallbacks(touchListener.runnable);
            touchListener.activity.ratingStopped = true;
            if (touchListener.activity.rateUsDialog.isShowing() && !touchListener.activity.isDestroyed() && !touchListener.activity.isFinishing()) {
                touchListener.activity.rateUsDialog.dismiss();
            }
            String[] TO = {"contact@developer.example"};
            Intent sendMail = new Intent(Intent.ACTION_SEND);
            sendMail.putExtra(Intent.EXTRA_EMAIL, TO);
            sendMail.putExtra(Intent.EXTRA_SUBJECT, touchListener.subject);
            sendMail.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/developer?id=Example+Developer");
            sendMail.putExtra(Intent.EXTRA_CC, "cc@developer.example");
            sendMail.setType("text/html");
            // The send intent is restricted to one mail app package before the chooser is built.
            sendMail.setPackage("com.google.android.gm");
            touchListener.activity.startActivity(Intent.createChooser(sendMail, "Send mail"));
        }
    }

    final RatingTouchListener touchListener;
}
