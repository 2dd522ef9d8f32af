/*
 * Glide target for the no-filter path: when the reloaded photo arrives on the main thread it
 * becomes the shared static preview, is shown in the activity's image view, closes the progress
 * dialog, turns the card pink and clears the effect list's highlight.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.graphics.Bitmap;

import com.elrodex.romantic.love.photoframe.R;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

class ImageLoadTarget extends SimpleTarget<Bitmap> {
    final SingleFramesEditActivity activity;

    ImageLoadTarget(SingleFramesEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        SingleFramesEditActivity.previewBitmap = resource;
        activity.getCollageView().setImageBitmap(resource);
        activity.dismissProgress();
        activity.getCardView().setBackgroundColor(activity.getResources().getColor(R.color.app_color_pink));
        activity.getFilterAdapter().clearSelection();
    }
}
