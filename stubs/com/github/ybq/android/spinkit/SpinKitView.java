// Stand-in for the ybq SpinKit library (not served): a small spinning arc that turns while shown.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;

    public SpinKitView(Context context) {
        this(context, null);
    }

    /**
     * The layout attributes go only to View and are never read, so the style and colour set in XML
     * change nothing; the library's SpinKitView reads them to pick its animation and colour.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 10;
        paint.setStrokeWidth(stroke);
        float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f, cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 270, false, paint);
        if (isShown()) postInvalidateOnAnimation();
    }
}
