package com.elrodex.romantic.love.photoframe.puzzlecollage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the picked photo when no ad was watched. It hands the bitmap to replace with an empty string,
 * and failed loads leave the puzzle unchanged.
 */
class ThirdPieceTarget implements Target {
    final CollageEditor editor;
    ThirdPieceTarget(CollageEditor editor) {
        this.editor = editor;
    }
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        CollageEditor.getPuzzleView(editor).replace(bitmap, "");
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
