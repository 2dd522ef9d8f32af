/*
 * Callback interface with a single method that receives a View.
 */
package com.elrodex.romantic.love.photoframe.interfaces;

import android.view.View;

public interface OnDoubleTapListener {
    void onDoubleTapListner(View v);
}
