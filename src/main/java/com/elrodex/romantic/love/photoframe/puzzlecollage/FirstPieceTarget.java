package com.elrodex.romantic.love.photoframe.puzzlecollage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the picked photo when the load is replayed via pendingAction. The bitmap goes to
 * puzzleView.replace with an empty string, and failures are ignored.
 */
class FirstPieceTarget implements Target {
    final CollageEditor editor;

    FirstPieceTarget(CollageEditor editor) {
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
