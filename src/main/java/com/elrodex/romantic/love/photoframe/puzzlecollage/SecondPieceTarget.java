package com.elrodex.romantic.love.photoframe.puzzlecollage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the picked photo when an ad was watched and the load runs without the permission flow.
 * It passes the bitmap to replace with an empty string.
 */
class SecondPieceTarget implements Target {
    final CollageEditor editor;

    SecondPieceTarget(CollageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        CollageEditor.getPuzzleView(editor).replace(bitmap, "");
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }
}
