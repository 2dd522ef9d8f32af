// Stand-in for the xiaopo StickerView library (not served): an icon drawn at one corner of the current sticker.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class StickerIcon extends DrawableSticker {

    private final int gravity;
    private StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Draws a round badge of the given radius centred at (x, y) with the icon inside. */
    void draw(Canvas canvas, float x, float y, float radius, Paint badge) {
        canvas.drawCircle(x, y, radius, badge);
        float size = radius * 1.4f;
        getMatrix().setScale(size / getWidth(), size / getHeight());
        getMatrix().postTranslate(x - size / 2, y - size / 2);
        draw(canvas);
    }
}
