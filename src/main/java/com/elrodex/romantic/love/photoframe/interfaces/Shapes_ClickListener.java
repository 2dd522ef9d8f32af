/*
 * Callback interface that reports a clicked view together with its list position.
 */
package com.elrodex.romantic.love.photoframe.interfaces;

import android.view.View;

public interface Shapes_ClickListener {
    void on_shapes_Click(View view, int pos);
}
