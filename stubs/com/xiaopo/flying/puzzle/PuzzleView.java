// Stand-in for the xiaopo PuzzleView library (not served): draws the pieces of a PuzzleLayout, each
// photo center-cropped in its area; a touch selects a piece and dragging moves its photo.
package com.xiaopo.flying.puzzle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int index);
    }

    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PuzzleLayout layout;
    private PuzzlePiece selected;
    private OnPieceSelectedListener listener;
    private boolean touchEnable = true, needDrawLine, needDrawOuterLine;
    private int lineColor = Color.WHITE, selectedLineColor = Color.BLACK, handleBarColor = Color.BLACK;
    private int animateDuration = 300;
    private float lineSize = 4, piecePadding, pieceRadian, lastX, lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        selected = null;
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        addPiece(new BitmapDrawable(getResources(), bitmap));
    }

    public void addPiece(Drawable drawable) {
        if (layout != null && pieces.size() < layout.getAreaCount()) {
            pieces.add(new PuzzlePiece(drawable));
            invalidate();
        }
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) addPiece(bitmap);
    }

    /** Puts a new photo in the selected piece. */
    public void replace(Bitmap bitmap, String path) {
        if (selected == null) return;
        int index = pieces.indexOf(selected);
        selected = new PuzzlePiece(new BitmapDrawable(getResources(), bitmap));
        pieces.set(index, selected);
        invalidate();
    }

    public boolean hasPieceSelected() {
        return selected != null;
    }

    public void rotate(float degrees) {
        if (selected == null) return;
        selected.rotation = (selected.rotation + degrees) % 360;
        selected.offsetX = selected.offsetY = 0;
        invalidate();
    }

    public void flipHorizontally() {
        if (selected == null) return;
        selected.flipH = !selected.flipH;
        invalidate();
    }

    public void flipVertically() {
        if (selected == null) return;
        selected.flipV = !selected.flipV;
        invalidate();
    }

    public List<Drawable> getPuzzleDrawableList() {
        List<Drawable> list = new ArrayList<>();
        for (PuzzlePiece piece : pieces) list.add(piece.getDrawable());
        return list;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected && this.selected != null) {
            this.selected = null;
            invalidate();
        }
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarColor = color;
        invalidate();
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    /** Rounds the corners of every piece by this radius. */
    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    private void placePieces() {
        float left = getPaddingLeft(), top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight(), h = getHeight() - top - getPaddingBottom();
        for (int i = 0; i < pieces.size(); i++) {
            float[] area = layout.getArea(i).clone();
            for (int k = 0; k < area.length; k += 2) {
                area[k] = left + area[k] * w;
                area[k + 1] = top + area[k + 1] * h;
            }
            pieces.get(i).place(area, piecePadding, pieceRadian);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layout == null) return;
        placePieces();
        linePaint.setStrokeWidth(lineSize);
        for (PuzzlePiece piece : pieces) {
            piece.draw(canvas);
            if (needDrawLine) {
                linePaint.setColor(lineColor);
                canvas.drawPath(piece.path, linePaint);
            }
        }
        if (needDrawOuterLine) {
            linePaint.setColor(lineColor);
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), linePaint);
        }
        if (selected != null) {
            linePaint.setColor(selectedLineColor);
            canvas.drawPath(selected.path, linePaint);
            linePaint.setColor(handleBarColor);
            linePaint.setStrokeWidth(lineSize * 3);
            float[] p = selected.polygon;
            for (int i = 0; i < p.length; i += 2) {
                float mx = (p[i] + p[(i + 2) % p.length]) / 2, my = (p[i + 1] + p[(i + 3) % p.length]) / 2;
                float dx = (p[(i + 2) % p.length] - p[i]) / 10, dy = (p[(i + 3) % p.length] - p[i + 1]) / 10;
                canvas.drawLine(mx - dx, my - dy, mx + dx, my + dy, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || layout == null) return false;
        float x = event.getX(), y = event.getY();
        // This stub handles only a one-finger drag of the selected photo; the library's PuzzleView
        // also zooms a piece with two fingers, drags the lines between areas to resize them and
        // swaps two pieces when one is dragged onto another.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = null;
                for (int i = 0; i < pieces.size(); i++) {
                    if (pieces.get(i).contains(x, y)) {
                        selected = pieces.get(i);
                        if (listener != null) listener.onPieceSelected(selected, i);
                        break;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    selected.offsetX += x - lastX;
                    selected.offsetY += y - lastY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != null) settle(selected);
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the photo back so that it covers its whole area again. */
    private void settle(PuzzlePiece piece) {
        float[] target = piece.clampedOffset();
        float startX = piece.offsetX, startY = piece.offsetY;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(animateDuration);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            piece.offsetX = startX + (target[0] - startX) * f;
            piece.offsetY = startY + (target[1] - startY) * f;
            invalidate();
        });
        animator.start();
    }
}
