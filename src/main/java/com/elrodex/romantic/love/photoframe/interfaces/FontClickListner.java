/*
 * Callback by which a font list row reports its tapped position and view.
 */
package com.elrodex.romantic.love.photoframe.interfaces;

import android.view.View;

public interface FontClickListner {
    public void onItemClickListener(int pos,View view);

}
