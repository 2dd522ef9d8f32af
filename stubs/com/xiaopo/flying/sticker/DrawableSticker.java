// Stand-in for the xiaopo StickerView library (not served): a sticker showing a Drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // Without an intrinsic width the stub uses the bounds, at least 1; the library returns
        // getIntrinsicWidth() unchanged.
        int w = drawable.getIntrinsicWidth();
        return w > 0 ? w : Math.max(1, drawable.getBounds().width());
    }

    @Override
    public int getHeight() {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : Math.max(1, drawable.getBounds().height());
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public DrawableSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public DrawableSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }
}
