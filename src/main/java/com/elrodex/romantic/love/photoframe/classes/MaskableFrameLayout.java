/*
 * Clips a FrameLayout's children to the alpha of a mask drawable by drawing them into an offscreen
 * layer and compositing the stretched mask over them.
 */
package com.elrodex.romantic.love.photoframe.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows its children only where the mask drawable is opaque:
 * the children are drawn first, then the mask with PorterDuff DST_IN.
 */
public class MaskableFrameLayout extends FrameLayout {
    private Drawable mask;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_IN keeps the children's pixels scaled by the mask's alpha, so transparent mask areas
        // erase them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable drawable) {
        this.mask = drawable;
        invalidate();
    }

    public Drawable getMask() {
        return mask;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without a mask, or before the view has a size, children draw normally with no layers.
        if (mask == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer makes DST_IN act on the children only, not on whatever is drawn
        // behind this view.
        int content = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // This layer is merged with maskPaint's DST_IN when restored, onto the children's layer.
        int maskLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        // Restoring in this order applies the mask to the children first, then puts the masked
        // result onto the real canvas.
        canvas.restoreToCount(maskLayer);
        canvas.restoreToCount(content);
    }
}
