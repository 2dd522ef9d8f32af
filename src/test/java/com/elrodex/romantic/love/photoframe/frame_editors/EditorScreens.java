/*
 * Shared set-up and observation helpers for the editor tests. photo writes picked-photo JPEGs into
 * the cache dir, and startServer and doublePackIntent prepare what an editor is launched with.
 * waitFor and clickRow step the paused Robolectric main looper while image loads finish, writePng
 * renders an activity's decor view to a PNG, and installMediaStore registers MediaStoreProvider so
 * a save lands as a real file. Some helpers change process-wide state that outlives the call: the
 * static AppFlags.selectedPhotos list, a system property and the provider under the MediaStore
 * authority.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.mvvm.activities.ContentTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import constants.AppConstants;
import contentserver.ContentServer;

/**
 * What the editor tests share: a picked photo on disk, the host's MediaStore (Robolectric has
 * none; this one keeps inserted images as files under Pictures/...), waiting for Glide/Picasso
 * loads, clicking a RecyclerView row, and drawing a screen to a PNG.
 */
public final class EditorScreens {
    private EditorScreens() {}

    /** The content server of ContentTestSupport, with the promo client pointed at it too. */
    public static ContentServer startServer() throws Exception {
        ContentServer server = ContentTestSupport.startServer();
        // The property stays set for the rest of the JVM, so the promo client keeps using this
        // server until another startServer call replaces it.
        System.setProperty("photoframe.promoBaseUrl", server.baseUrl() + "api/");
        return server;
    }

    /** A photo as the picker would hand it over: a yellow card with a green disc, written as a JPEG. */
    public static File photo(Context context, String name, int background) throws Exception {
        // The bitmap is 600 by 800 pixels. The disc, centred at (300, 400) with radius 200, spans
        // x 100–500 and y 200–600, so the caller's background colour shows on all sides.
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(20, 160, 60));
        canvas.drawCircle(300, 400, 200, paint);
        // The file name comes only from name, so a later call with the same name overwrites the
        // earlier photo.
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the main looper (and lets the image loaders' threads work) until the condition holds. */
    /** The Intent FramesActivity sends a double editor: two picked photos and a Double pack with both masks. */
    public static Intent doublePackIntent(Context context, Class<?> editor, String title, String frame) throws Exception {
        // Clearing first makes the two photos the whole selection, left then right, whatever an
        // earlier test left in the shared static list.
        AppFlags.selectedPhotos.clear();
        AppFlags.selectedPhotos.add(photo(context, "left", Color.rgb(250, 220, 40)).getAbsolutePath());
        AppFlags.selectedPhotos.add(photo(context, "right", Color.rgb(60, 120, 230)).getAbsolutePath());
        PacksBody body = new PacksBody();
        body.setStartActivityForResult(true);
        body.setCategoryName("Double Frames");
        body.setEvent("dbl_frm_");
        body.setMaskCount(AppConstants.DOUBLE_MASK);
        // This is a relative path, made absolute against the working directory, so the pack files
        // are found only when the tests run where stubs/ lives.
        String images = "stubs/contentserver/data/images/";
        PacksResponse pack = new PacksResponse();
        pack.setPackTitle(title);
        pack.setPackFile(new File(images + frame).getAbsolutePath());
        pack.setPackFrame(new File(images + "mask_left.png").getAbsolutePath());
        pack.setPackFrameSecond(new File(images + "mask_right.png").getAbsolutePath());
        return new Intent(context, editor).putExtra(AppConstants.packsBodyKey, body).putExtra(AppConstants.packsResponseKey, pack);
    }

    /**
     * Runs up to 100 rounds. Each round advances the main looper by 100 ms of virtual time, checks
     * the condition, then sleeps 30 ms of real time so loader threads can post results. That gives
     * about 10 s of looper time and 3 s of sleep before it returns false.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(30);
        }
        return false;
    }

    public static void clickRow(RecyclerView list, int position) throws InterruptedException {
        // Only bound rows have a view holder, so the row is scrolled into place and awaited first.
        // If it never binds, the lookup below returns null and the click throws
        // NullPointerException.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void writePng(Activity activity, String file) throws Exception {
        // Measuring and laying out at exactly 1080 by 1920 pixels fixes the picture size whatever
        // the screen qualifiers, matching the bitmap it is drawn into.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative paths such as target/... resolve against the working directory, and the parent
        // directory must already exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void installMediaStore() {
        // After this call, content resolver inserts into MediaStore URIs reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The device's MediaStore, as far as saving goes: insert names a file that the stream writes. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Holds the last id handed out; ids start at 1 and rise by one per insert.
         */
        private long count;

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Both RELATIVE_PATH and DISPLAY_NAME must be in values; a missing one gives null and
            // the File constructor throws NullPointerException.
            File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            Uri item = ContentUris.withAppendedId(uri, ++count);
            // Registering a supplier on the shadow resolver makes openOutputStream on the returned
            // item URI write to the file named above. A Supplier cannot throw checked exceptions,
            // so IOException is rethrown unchecked.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            return item;
        }

        /**
         * Saving only needs insert and the stream: query gives no cursor, every URI reports
         * image/jpeg, and delete and update change nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
