package md;

import android.graphics.ColorMatrix;

/**
 * ColorMatrix builders for the adjust tools. Each one leaves the matrix unchanged (identity) at
 * a value of 0, the slider's start.
 */
public class ColorMatrixHelper {

    /** Adds value (0..255 scale) to the red, green and blue channels. */
    public static void brightness(ColorMatrix cm, float value) {
        // postConcat applies this step after whatever cm already holds, so the call order is the
        // order of effects. Offsets are on the 0..255 scale.
        cm.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0}));
    }

    /** Scales the channels around mid grey by 1 + value / 100. */
    public static void contrast(ColorMatrix cm, int value) {
        float scale = 1f + value / 100f;
        // Keeps mid grey 127.5 fixed. Value 100 gives scale 2 and translate -127.5; value -100
        // gives scale 0, turning every pixel grey.
        float translate = (-0.5f * scale + 0.5f) * 255f;
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
    }

    /** Saturation 1 + value / 100 (1 = unchanged). */
    public static void saturation(ColorMatrix cm, float value) {
        ColorMatrix m = new ColorMatrix();
        // Value -100 gives saturation 0, a greyscale image.
        m.setSaturation(1f + value / 100f);
        cm.postConcat(m);
    }

    /** Warms the colours: red up and blue down by up to 20 % at value 1. */
    public static void warmth(ColorMatrix cm, float value) {
        // Value 1 scales red by 1.2 and blue by 0.8; negative values cool instead.
        float shift = 0.2f * value;
        cm.postConcat(new ColorMatrix(new float[]{
                1 + shift, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1 - shift, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Rotates the hue by value degrees. */
    public static void hue(ColorMatrix cm, float value) {
        float angle = (float) Math.toRadians(value);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // These weights sum to 1 and every row below sums to 1, so greys keep their value. At 0
        // degrees the matrix is the identity.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        cm.postConcat(new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * (0.143f), lg + cos * (1 - lg) + sin * (0.140f), lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * (lg), lb + cos * (1 - lb) + sin * (lb), 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** A matrix adding the given offsets (0..255 scale) to red, green, blue and alpha. */
    public static ColorMatrix tint(int red, int green, int blue, int alpha) {
        // Builds a fresh matrix instead of joining one; zero offsets give the identity.
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, red,
                0, 1, 0, 0, green,
                0, 0, 1, 0, blue,
                0, 0, 0, 1, alpha});
    }

    /** Scales red, green and blue by 2^value (exposure stops). */
    public static void exposure(ColorMatrix cm, float value) {
        // Value 1 doubles the channels, -1 halves them and 0 leaves them.
        float scale = (float) Math.pow(2, value);
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, 0,
                0, scale, 0, 0, 0,
                0, 0, scale, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
