/*
 * Callback interface whose single method, named like the interface, receives a View.
 */
package com.elrodex.romantic.love.photoframe.interfaces;

import android.view.View;

public interface OnSingleTapListener {

    void OnSingleTapListener(View v);
}
