/*
 * A LinearLayoutManager subclass that adds no behaviour: each constructor passes its arguments
 * unchanged to the matching superclass constructor.
 */
package com.elrodex.romantic.love.photoframe.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
