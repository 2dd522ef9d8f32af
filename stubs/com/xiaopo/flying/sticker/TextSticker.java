// Stand-in for the xiaopo StickerView library (not served): a sticker showing text, sized to it.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    private String text = "";
    private StaticLayout layout;
    private int alpha = 255;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics));
        paint.setColor(Color.BLACK);
        padding = Math.round(8 * metrics.density);
        resizeText();
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    /** Lays the text out again and fits the sticker's size to it. */
    public TextSticker resizeText() {
        // Unlike the library, which keeps the drawable's size and shrinks the text size until the
        // text fits, this stub keeps the text size and makes the layout as wide as the widest
        // line; getWidth and getHeight then add padding to the layout's size instead of using the
        // drawable's intrinsic size.
        float widest = 1;
        for (String line : text.split("\n", -1)) widest = Math.max(widest, paint.measureText(line));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, (int) Math.ceil(widest))
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(getMatrix());
        if (alpha < 255) canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }
}
