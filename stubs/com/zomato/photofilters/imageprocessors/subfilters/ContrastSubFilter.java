// Stand-in for the zomato photofilters library (not served): scales colours around mid-grey (1 = unchanged).
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.ColorMatrix;

public class ContrastSubFilter extends ColorMatrixSubFilter {
    public ContrastSubFilter(float contrast) {
        super(matrix(contrast));
    }

    private static ColorMatrix matrix(float c) {
        float t = 128f * (1f - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }
}
