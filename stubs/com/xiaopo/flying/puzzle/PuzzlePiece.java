// Stand-in for the xiaopo PuzzleView library (not served): one photo shown center-cropped in its
// area, which the user can move, rotate and flip.
package com.xiaopo.flying.puzzle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library's piece, this one has no user zoom: the photo is always scaled just enough to
 * cover its area, and drag offsets are its only other placement.
 */
public class PuzzlePiece {
    final Drawable drawable;
    float rotation, offsetX, offsetY;
    boolean flipH, flipV;
    float[] polygon = new float[0];
    final Path path = new Path();
    final RectF bounds = new RectF();

    PuzzlePiece(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /** Places the piece in the given polygon (pixels), shrunk by padding, with rounded corners. */
    void place(float[] area, float padding, float radius) {
        polygon = inset(area, padding);
        path.reset();
        int n = polygon.length / 2;
        for (int i = 0; i < n; i++) {
            float x = polygon[2 * i], y = polygon[2 * i + 1];
            float[] a = toward(x, y, (i + n - 1) % n, radius), b = toward(x, y, (i + 1) % n, radius);
            if (i == 0) path.moveTo(a[0], a[1]); else path.lineTo(a[0], a[1]);
            path.quadTo(x, y, b[0], b[1]);
        }
        path.close();
        bounds.set(polygon[0], polygon[1], polygon[0], polygon[1]);
        for (int i = 1; i < n; i++) {
            bounds.left = Math.min(bounds.left, polygon[2 * i]);
            bounds.right = Math.max(bounds.right, polygon[2 * i]);
            bounds.top = Math.min(bounds.top, polygon[2 * i + 1]);
            bounds.bottom = Math.max(bounds.bottom, polygon[2 * i + 1]);
        }
    }

    /** The point at distance r (at most half the edge) from (x, y) towards corner j. */
    private float[] toward(float x, float y, int j, float r) {
        float dx = polygon[2 * j] - x, dy = polygon[2 * j + 1] - y, len = (float) Math.hypot(dx, dy);
        float k = len == 0 ? 0 : Math.min(r, len / 2) / len;
        return new float[]{x + dx * k, y + dy * k};
    }

    /** Moves every edge of a convex polygon inwards by d. */
    static float[] inset(float[] p, float d) {
        int n = p.length / 2;
        float area = 0;
        for (int i = 0; i < n; i++) area += p[2 * i] * p[2 * ((i + 1) % n) + 1] - p[2 * ((i + 1) % n)] * p[2 * i + 1];
        float sign = area > 0 ? 1 : -1;
        float[] lines = new float[4 * n]; // point and direction of each moved edge
        for (int i = 0; i < n; i++) {
            float dx = p[2 * ((i + 1) % n)] - p[2 * i], dy = p[2 * ((i + 1) % n) + 1] - p[2 * i + 1];
            float len = (float) Math.hypot(dx, dy);
            dx /= len;
            dy /= len;
            lines[4 * i] = p[2 * i] - dy * sign * d;
            lines[4 * i + 1] = p[2 * i + 1] + dx * sign * d;
            lines[4 * i + 2] = dx;
            lines[4 * i + 3] = dy;
        }
        float[] out = new float[2 * n];
        for (int i = 0; i < n; i++) {
            int a = 4 * ((i + n - 1) % n), b = 4 * i;
            float cross = lines[a + 2] * lines[b + 3] - lines[a + 3] * lines[b + 2];
            float t = Math.abs(cross) < 1e-6f ? 0 : ((lines[b] - lines[a]) * lines[b + 3] - (lines[b + 1] - lines[a + 1]) * lines[b + 2]) / cross;
            out[2 * i] = Math.abs(cross) < 1e-6f ? lines[b] : lines[a] + t * lines[a + 2];
            out[2 * i + 1] = Math.abs(cross) < 1e-6f ? lines[b + 1] : lines[a + 1] + t * lines[a + 3];
        }
        return out;
    }

    boolean contains(float x, float y) {
        boolean in = false;
        int n = polygon.length / 2;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            float xi = polygon[2 * i], yi = polygon[2 * i + 1], xj = polygon[2 * j], yj = polygon[2 * j + 1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    private float width() {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : bounds.width();
    }

    private float height() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : bounds.height();
    }

    /** The size of the rotated photo's bounding box once it covers the area. */
    private float[] coverSize() {
        double a = Math.toRadians(rotation);
        float cos = (float) Math.abs(Math.cos(a)), sin = (float) Math.abs(Math.sin(a));
        float bw = width() * cos + height() * sin, bh = width() * sin + height() * cos;
        float scale = Math.max(bounds.width() / bw, bounds.height() / bh);
        return new float[]{bw * scale, bh * scale, scale};
    }

    /** The offsets nearest to the current ones that keep the area covered. */
    float[] clampedOffset() {
        float[] size = coverSize();
        float mx = Math.max(0, (size[0] - bounds.width()) / 2), my = Math.max(0, (size[1] - bounds.height()) / 2);
        return new float[]{Math.max(-mx, Math.min(mx, offsetX)), Math.max(-my, Math.min(my, offsetY))};
    }

    void draw(Canvas canvas) {
        if (bounds.isEmpty()) return;
        Matrix m = new Matrix();
        m.postTranslate(-width() / 2, -height() / 2);
        m.postScale(flipH ? -1 : 1, flipV ? -1 : 1);
        m.postRotate(rotation);
        float scale = coverSize()[2];
        m.postScale(scale, scale);
        m.postTranslate(bounds.centerX() + offsetX, bounds.centerY() + offsetY);
        canvas.save();
        canvas.clipPath(path);
        canvas.concat(m);
        drawable.setBounds(0, 0, Math.round(width()), Math.round(height()));
        drawable.draw(canvas);
        canvas.restore();
    }
}
