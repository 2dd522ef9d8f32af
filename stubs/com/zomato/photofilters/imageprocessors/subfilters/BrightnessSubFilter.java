// Stand-in for the zomato photofilters library (not served): adds a value (-255..255) to red, green and blue.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.ColorMatrix;

public class BrightnessSubFilter extends ColorMatrixSubFilter {
    public BrightnessSubFilter(int brightness) {
        super(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));
    }
}
