// Stand-in for the xiaopo StickerView library (not served): a FrameLayout that draws stickers over its children;
// stickers are dragged, pinched, and scaled, rotated, flipped or deleted through the icons at their corners.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerTouchedDown(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final PointF mid = new PointF();
    private final float iconRadius;
    private final int touchSlop;

    private OnStickerOperationListener listener;
    private Sticker current, lastClicked;
    private StickerIcon currentIcon;
    private int mode = NONE;
    private float downX, downY, oldDistance, oldRotation;
    private long lastClickTime;
    private boolean locked, constrained, moved, exporting;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.GRAY);
        badgePaint.setColor(0xCC333333);
    }

    public void setIcons(List<StickerIcon> list) {
        icons.clear();
        icons.addAll(list);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** When set, a moved sticker's centre is kept inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, sticker.position);
    }

    public void addSticker(Sticker sticker, @Sticker.Position int position) {
        sticker.position = position;
        if (isLaidOut()) addNow(sticker);
        else post(() -> addNow(sticker));
    }

    private void addNow(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = 1;
        // This stub never enlarges a sticker (scale at most 1) and skips scaling while the view
        // has no size; the library scales each added sticker to half its fit-to-view factor about
        // the view centre, so a small sticker is enlarged.
        if (getWidth() > 0 && getHeight() > 0) scale = Math.min(1, Math.min(getWidth() / w, getHeight() / h) / 2);
        sticker.getMatrix().setScale(scale, scale);
        stickers.add(sticker);
        moveTo(sticker, sticker.position);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Moves a shown sticker's centre to a Sticker.Position; for one not yet added, sets where it will go. */
    public void setStickerPosition(Sticker sticker, @Sticker.Position int position) {
        sticker.position = position;
        if (stickers.contains(sticker)) moveTo(sticker, position);
        invalidate();
    }

    private void moveTo(Sticker sticker, int p) {
        float w = getWidth(), h = getHeight();
        float x = (p & Sticker.Position.LEFT) != 0 ? w / 4 : (p & Sticker.Position.RIGHT) != 0 ? w * 3 / 4 : w / 2;
        float y = (p & Sticker.Position.TOP) != 0 ? h / 4 : (p & Sticker.Position.BOTTOM) != 0 ? h * 3 / 4 : h / 2;
        PointF c = sticker.getMappedCenterPoint();
        sticker.getMatrix().postTranslate(x - c.x, y - c.y);
    }

    public boolean removeCurrentSticker() {
        Sticker sticker = current;
        if (sticker == null || !stickers.remove(sticker)) return false;
        current = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    /** Drops the selection, so no border or icons are shown. */
    public void clearSelection() {
        current = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        if (current == null) return;
        current.getMatrix().preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
        current.setFlippedHorizontally(!current.isFlippedHorizontally());
        if (listener != null) listener.onStickerFlipped(current);
        invalidate();
    }

    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        transform(distance(mid.x, mid.y, event.getX(), event.getY()) / oldDistance,
                angle(mid.x, mid.y, event.getX(), event.getY()) - oldRotation);
    }

    public void rotateCurrentSticker(MotionEvent event) {
        transform(1, angle(mid.x, mid.y, event.getX(), event.getY()) - oldRotation);
    }

    void zoomFinished() {
        if (current != null && listener != null) listener.onStickerZoomFinished(current);
    }

    private void transform(float scale, float degrees) {
        if (current == null) return;
        Matrix m = new Matrix(downMatrix);
        m.postScale(scale, scale, mid.x, mid.y);
        m.postRotate(degrees, mid.x, mid.y);
        current.setMatrix(m);
        invalidate();
    }

    /** Starts a transform of the current sticker about (cx, cy), measured from the point (x, y). */
    private void startTransform(float cx, float cy, float x, float y) {
        mid.set(cx, cy);
        downMatrix.set(current.getMatrix());
        oldDistance = Math.max(1, distance(cx, cy, x, y));
        oldRotation = angle(cx, cy, x, y);
    }

    /** The view as shown (background, children, stickers) without the selection border and icons. */
    public Bitmap createBitmap() {
        // An unsized view gives null in this stub; the library's createBitmap has no such check,
        // and Bitmap.createBitmap throws for a width or height of zero.
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The stub hides the border and icons with this flag and keeps the current sticker; the
        // library's createBitmap instead clears the selected sticker before drawing, so the
        // selection stays dropped after export.
        exporting = true;
        try {
            draw(new Canvas(bitmap));
        } finally {
            exporting = false;
        }
        return bitmap;
    }

    /** createBitmap() with the app's name written across its bottom-right corner. */
    public Bitmap createBitmapWithWatermark() {
        Bitmap bitmap = createBitmap();
        if (bitmap == null) return null;
        Context context = getContext();
        String mark = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(170, 255, 255, 255));
        paint.setTextSize(bitmap.getWidth() / 18f);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setShadowLayer(4, 2, 2, Color.argb(140, 0, 0, 0));
        float pad = bitmap.getWidth() / 30f;
        new Canvas(bitmap).drawText(mark, bitmap.getWidth() - pad, bitmap.getHeight() - pad, paint);
        return bitmap;
    }

    /** Writes the bitmap to the file, as PNG for a .png name and JPEG otherwise. */
    public void save(File file, Bitmap bitmap) {
        boolean png = file.getName().toLowerCase(Locale.ROOT).endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("StickerView", "could not save " + file, e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (exporting || locked || current == null) return;
        float[] p = current.getMappedPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        for (StickerIcon icon : icons) {
            int g = icon.getGravity() & 3;
            icon.draw(canvas, p[2 * g], p[2 * g + 1], iconRadius, badgePaint);
        }
    }

    private StickerIcon findIcon(float x, float y) {
        if (current == null) return null;
        float[] p = current.getMappedPoints();
        for (StickerIcon icon : icons) {
            int g = icon.getGravity() & 3;
            if (distance(p[2 * g], p[2 * g + 1], x, y) <= iconRadius * 1.3f) return icon;
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked || ev.getActionMasked() != MotionEvent.ACTION_DOWN) return super.onInterceptTouchEvent(ev);
        if (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null) return true;
        clearSelection();
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (locked) return super.onTouchEvent(e);
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                currentIcon = findIcon(x, y);
                // The icon's event is not told of this down event in this stub; the library's
                // StickerIconEvent has separate down, move and up callbacks, and its down callback
                // is called on a touch that starts on an icon.
                if (currentIcon != null) {
                    mode = ICON;
                    PointF c = current.getMappedCenterPoint();
                    startTransform(c.x, c.y, x, y);
                } else {
                    current = findSticker(x, y);
                    invalidate();
                    if (current == null) return false;
                    mode = DRAG;
                    downMatrix.set(current.getMatrix());
                    if (listener != null) listener.onStickerTouchedDown(current);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (current != null && e.getPointerCount() >= 2) {
                    mode = ZOOM;
                    startTransform((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2, e.getX(0), e.getY(0));
                    oldDistance = Math.max(1, distance(e.getX(0), e.getY(0), e.getX(1), e.getY(1)));
                    oldRotation = angle(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && current != null) {
                    if (!moved && distance(downX, downY, x, y) < touchSlop) break;
                    moved = true;
                    Matrix m = new Matrix(downMatrix);
                    m.postTranslate(x - downX, y - downY);
                    current.setMatrix(m);
                    if (constrained) constrain(current);
                    invalidate();
                } else if (mode == ZOOM && e.getPointerCount() >= 2) {
                    transform(distance(e.getX(0), e.getY(0), e.getX(1), e.getY(1)) / oldDistance,
                            angle(e.getX(0), e.getY(0), e.getX(1), e.getY(1)) - oldRotation);
                } else if (mode == ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onIconTouch(this, e);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) zoomFinished();
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onIconTouch(this, e);
                } else if (mode == DRAG && current != null && listener != null) {
                    if (moved) listener.onStickerDragFinished(current);
                    else clicked(current);
                }
                mode = NONE;
                currentIcon = null;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                currentIcon = null;
                break;
        }
        return true;
    }

    private void clicked(Sticker sticker) {
        long now = SystemClock.uptimeMillis();
        listener.onStickerClicked(sticker);
        if (sticker == lastClicked && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
            listener.onStickerDoubleTapped(sticker);
            lastClicked = null;
        } else {
            lastClicked = sticker;
            lastClickTime = now;
        }
    }

    private void constrain(Sticker sticker) {
        PointF c = sticker.getMappedCenterPoint();
        float x = Math.max(0, Math.min(getWidth(), c.x)), y = Math.max(0, Math.min(getHeight(), c.y));
        sticker.getMatrix().postTranslate(x - c.x, y - c.y);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
