// Stand-in for the zomato photofilters library (not served): the 16 named preset filters, built from colour
// matrices (saturation, RGB tint, contrast, brightness) and a drawn vignette instead of the native tone curves.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorMatrixSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

public final class FilterPack {
    private FilterPack() {
    }

    public static Filter getAdeleFilter() {
        return preset(0.15f, 1f, 1f, 1.05f, 1.1f, 0, 0);
    }

    public static Filter getAmazonFilter() {
        return preset(1.1f, 0.9f, 1.05f, 1.1f, 1.15f, 0, 0);
    }

    /**
     * The context goes unused here because the vignette is painted as a radial gradient by
     * Vignette below, while the library loads a vignette image through the context; the same holds
     * for the Haan, Old Man and Rise presets.
     */
    public static Filter getAprilFilter(Context context) {
        return preset(1.1f, 1.08f, 0.98f, 1.02f, 1f, 15, 90);
    }

    public static Filter getAudreyFilter() {
        return preset(0.6f, 1.15f, 0.95f, 0.95f, 1.2f, 0, 0);
    }

    public static Filter getAweStruckVibeFilter() {
        return preset(1.5f, 1.05f, 0.95f, 1.1f, 1.1f, 5, 0);
    }

    public static Filter getBlueMessFilter() {
        return preset(0.9f, 0.9f, 1f, 1.2f, 1.05f, 10, 0);
    }

    public static Filter getClarendonFilter() {
        return preset(1.35f, 0.95f, 1f, 1.08f, 1.3f, 0, 0);
    }

    public static Filter getCruzFilter() {
        return preset(0.8f, 1.1f, 1.02f, 0.9f, 1.25f, -5, 0);
    }

    public static Filter getHaanFilter(Context context) {
        return preset(1.1f, 1f, 1.1f, 0.9f, 1.1f, 5, 100);
    }

    public static Filter getLimeStutterFilter() {
        return preset(1.1f, 0.95f, 1.15f, 0.85f, 1.05f, 0, 0);
    }

    public static Filter getMarsFilter() {
        return preset(1.2f, 1.2f, 0.95f, 0.8f, 1.2f, 0, 0);
    }

    public static Filter getMetropolisFilter() {
        return preset(0f, 1f, 1f, 1f, 1.4f, 0, 0);
    }

    public static Filter getNightWhisperFilter() {
        return preset(0.7f, 0.9f, 0.95f, 1.1f, 1.1f, -25, 0);
    }

    public static Filter getOldManFilter(Context context) {
        return preset(0f, 1.12f, 0.98f, 0.78f, 1.1f, 0, 120);
    }

    public static Filter getRiseFilter(Context context) {
        return preset(1.05f, 1.1f, 1.05f, 0.92f, 0.9f, 20, 70);
    }

    public static Filter getStarLitFilter() {
        return preset(1.1f, 0.95f, 1f, 1.15f, 1.2f, 15, 0);
    }

    private static Filter preset(float saturation, float red, float green, float blue,
                                 float contrast, int brightness, int vignetteAlpha) {
        ColorMatrix tone = new ColorMatrix();
        tone.setSaturation(saturation);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(red, green, blue, 1f);
        tone.postConcat(tint);
        Filter filter = new Filter();
        filter.addSubFilter(new ColorMatrixSubFilter(tone));
        filter.addSubFilter(new ContrastSubFilter(contrast));
        if (brightness != 0) filter.addSubFilter(new BrightnessSubFilter(brightness));
        if (vignetteAlpha > 0) filter.addSubFilter(new Vignette(vignetteAlpha));
        return filter;
    }

    /** Darkens the corners with a radial gradient. */
    private static final class Vignette implements SubFilter {
        private final int alpha;

        Vignette(int alpha) {
            this.alpha = alpha;
        }

        @Override
        public Bitmap process(Bitmap input) {
            int w = input.getWidth(), h = input.getHeight();
            Bitmap out = input.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f,
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(alpha, 0, 0, 0)},
                    new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
            new Canvas(out).drawRect(0, 0, w, h, paint);
            return out;
        }
    }
}
