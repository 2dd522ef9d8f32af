// Stand-in for the mancj SlideUp library (not served): builds the SlideUp of a view.
package com.mancj.slideup;

import android.view.View;

public class SlideUpBuilder {
    private final View view;

    public SlideUpBuilder(View view) {
        this.view = view;
    }

    public SlideUp build() {
        return new SlideUp(view);
    }
}
