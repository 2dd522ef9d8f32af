/*
 * A GridLayoutManager subclass that adds no behaviour: each constructor passes its arguments
 * unchanged to the matching superclass constructor.
 */
package com.elrodex.romantic.love.photoframe.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
