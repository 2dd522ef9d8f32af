// Stand-in for the xw BubbleSeekBar library (not served): a seek bar between min and max with
// section marks; dragging the thumb changes the progress, shown in a bubble, and reports it.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public class ConfigBuilder {
        private float min = BubbleSeekBar.this.min, max = BubbleSeekBar.this.max, progress = BubbleSeekBar.this.progress;
        private int sectionCount = BubbleSeekBar.this.sectionCount;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public void build() {
            BubbleSeekBar.this.min = min;
            BubbleSeekBar.this.max = Math.max(min, max);
            BubbleSeekBar.this.sectionCount = Math.max(1, sectionCount);
            BubbleSeekBar.this.progress = clamp(progress);
            invalidate();
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private float min = 0, max = 100, progress = 0;
    private int sectionCount = 10;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View: the library's bsb_ attributes such as min, max, progress and
     * section count are not read here, so those values come only from ConfigBuilder or the field
     * defaults.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + 12 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float thumbX() {
        return trackLeft() + (max > min ? (progress - min) / (max - min) : 0) * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(200 * density), widthMeasureSpec),
                resolveSize(Math.round(56 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - 16 * density, x = thumbX();
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.rgb(189, 189, 189));
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        for (int i = 0; i <= sectionCount; i++) {
            float mark = trackLeft() + (trackRight() - trackLeft()) * i / sectionCount;
            paint.setColor(mark <= x ? Color.rgb(255, 64, 129) : Color.rgb(189, 189, 189));
            canvas.drawCircle(mark, y, 3 * density, paint);
        }
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawLine(trackLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, (dragging ? 10 : 7) * density, paint);
        if (dragging) {
            float by = y - 26 * density;
            canvas.drawCircle(x, by, 14 * density, paint);
            paint.setColor(Color.WHITE);
            // The bubble is drawn inside this view, above the thumb, while the library shows it in
            // a separate floating window over the bar.
            canvas.drawText(String.valueOf(getProgress()), x, by - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Any press on the bar starts a drag and moves the thumb to the touch point, while
                // in the library a press away from the thumb does nothing unless touch-to-seek is
                // turned on.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the touch point sets the progress
            case MotionEvent.ACTION_MOVE:
                float fraction = (event.getX() - trackLeft()) / Math.max(1, trackRight() - trackLeft());
                progress = clamp(min + fraction * (max - min));
                invalidate();
                if (listener != null) listener.onProgressChanged(this, getProgress(), progress, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                break;
        }
        return true;
    }
}
