/*
 * An ImageView that, after drawing its image, strokes a rectangle inset by one pixel using a fully
 * transparent, anti-aliased one-pixel paint, and answers single-tap and double-tap callbacks with
 * a short toast naming the callback.
 */
package com.elrodex.romantic.love.photoframe.collage_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

public class CollageView extends ImageView implements GestureDetector.OnDoubleTapListener {

    private Paint paint;

    /**
     * Only this two-argument constructor sets the one-pixel padding; code calling the
     * three-argument form directly gets none.
     */
    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setPadding(1, 1, 1, 1);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(1.0f);
    }

    /**
     * Each tap callback returns false after its toast, reporting the event as not handled.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        Toast.makeText(getContext(), "onDoubleTap", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        Toast.makeText(getContext(), "onDoubleTapEvent", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // The rectangle spans (1,1) to (width-1,height-1); any exception thrown while drawing
            // is caught and dropped.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);

        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        Toast.makeText(getContext(), "onSingleTapConfirmed", Toast.LENGTH_SHORT).show();
        return false;
    }
}
