// Stand-in for the zomato photofilters library (not served): a sub-filter that redraws the pixels through a ColorMatrix.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorMatrixSubFilter implements SubFilter {
    private final ColorMatrix matrix;

    public ColorMatrixSubFilter(ColorMatrix matrix) {
        this.matrix = new ColorMatrix(matrix);
    }

    @Override
    public Bitmap process(Bitmap input) {
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(input, 0, 0, paint);
        return out;
    }
}
