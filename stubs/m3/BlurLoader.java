// Stand-in for the blur library that the shape and PIP editors import as m3.BlurLoader (not on Maven
// Central; the chain with(context).size(n).radius(r).into(bitmap, view) is the one of jrvansuita's
// GaussianBlur, served only by JitPack). It scales the bitmap to the given size and box-blurs it
// with the given radius off the main thread, then shows the result in the ImageView, so it replaces
// whatever the caller puts in the view meanwhile.
package m3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlurLoader {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "blur");
        t.setDaemon(true);
        return t;
    });
    private int size = 800;
    private int radius = 25;

    private BlurLoader() {}

    public static BlurLoader with(Context context) { return new BlurLoader(); }

    public BlurLoader size(int size) { this.size = Math.max(1, size); return this; }

    public BlurLoader radius(int radius) { this.radius = Math.max(1, radius); return this; }

    public void into(Bitmap source, ImageView target) {
        if (source == null || target == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            Bitmap out = blur(source);
            main.post(() -> target.setImageBitmap(out));
        });
    }

    private Bitmap blur(Bitmap source) {
        float scale = Math.min(1f, (float) size / Math.max(source.getWidth(), source.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        int w = small.getWidth(), h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, 1, w);
        blur(tmp, pixels, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // One box-blur pass along lines: "len" pixels per line, "step" apart, lines "lineStep" apart.
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        int r = Math.min(radius, len - 1);
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
