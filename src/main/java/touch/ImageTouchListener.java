/*
 * Drags, pinch-scales and twist-rotates one view by writing its translation, scale and rotation
 * properties, while a GestureDetector fed the same events reports taps on it. ACTION_DOWN and the
 * second finger's ACTION_POINTER_DOWN record a baseline in the fields, ACTION_MOVE applies the
 * change since that baseline, and ACTION_POINTER_UP invalidates it.
 */
package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import com.elrodex.romantic.love.photoframe.interfaces.OnSingleTapListener;

/**
 * Moves the touched view with one finger, scales and rotates it with two, and reports
 * double taps (and single taps, when a listener is given) on it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final View view;
    private final OnDoubleTapListener doubleTapListener;
    private final OnSingleTapListener singleTapListener;
    private final GestureDetector gestureDetector;

    /**
     * Raw screen coordinates, which do not shift when the view's own translation changes mid-drag.
     */
    private float lastX;
    private float lastY;
    /**
     * lastX and lastY are not updated during two-finger moves, so without this flag the first
     * one-finger move after a lift would jump the view by that stale offset.
     */
    private boolean restart;
    /**
     * Captured when the second finger lands; each two-finger move is measured against these, not
     * against the previous move.
     */
    private float startSpacing;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public ImageTouchListener(Context context, OnDoubleTapListener doubleTapListener, View view) {
        this(context, doubleTapListener, null, view);
    }

    public ImageTouchListener(Context context, OnDoubleTapListener doubleTapListener,
                              OnSingleTapListener singleTapListener, View view) {
        this.view = view;
        this.doubleTapListener = doubleTapListener;
        this.singleTapListener = singleTapListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Fires only after the double-tap timeout passes with no second tap, so a double tap
            // does not also report a single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (ImageTouchListener.this.singleTapListener != null) {
                    ImageTouchListener.this.singleTapListener.OnSingleTapListener(ImageTouchListener.this.view);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (ImageTouchListener.this.doubleTapListener != null) {
                    ImageTouchListener.this.doubleTapListener.onDoubleTapListner(ImageTouchListener.this.view);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                restart = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the baseline; a third finger leaves it as it is, and
                // spacing and angle keep using pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(event);
                    startAngle = angle(event);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // startSpacing is 0 after a lift or when the fingers landed on one spot, so
                    // scaling pauses and no division by zero runs. Example: fingers 200 px apart
                    // at start and 300 px now, with start scale 1, give scale 1.5.
                    if (startSpacing > 0f) {
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // A line between the fingers turning from 10° to 40° adds 30° to the start
                    // rotation.
                    view.setRotation(startRotation + angle(event) - startAngle);
                } else {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    if (restart) {
                        restart = false;
                        lastX = x;
                        lastY = y;
                    }
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down moves the view again from its next position.
                restart = true;
                startSpacing = 0f;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Euclidean distance between pointers 0 and 1; dx 30 and dy 40 give 50.
     */
    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * atan2 gives the angle in degrees, from -180 to 180, of the line from pointer 0 to pointer 1.
     */
    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
