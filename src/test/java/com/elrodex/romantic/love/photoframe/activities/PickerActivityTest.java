/*
 * Starts PickerActivity as an editor would, with checkPhoto true and maxPhotos 1, and follows it
 * into the library's ImagePickerActivity backed by a fake media provider. Gallery answers every
 * query with one row per PHOTOS entry, two JPEGs written to the cache directory. Each content URI
 * media/1 and media/2 gets an input stream over the matching file so thumbnails can decode.
 * Clicking the second grid cell finishes the gallery at once, and its result handed back to
 * PickerActivity must come out as RESULT_OK with the Image list under "imagePath". A second run
 * checks that a cancelled gallery finishes PickerActivity with RESULT_CANCELED.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.model.Image;

/** The photo picker as the editors start it ("checkPhoto"=true, "maxPhotos"=1, request 100). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerActivityTest {
    /**
     * Static because Robolectric creates Gallery itself, so the provider reads its paths from
     * here; the test fills it before registering the provider.
     */
    static final String[] PHOTOS = new String[2];

    /** Stands for the system MediaStore with two photos on the device. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and sort order and always returns every photo in columns
         * _id, _display_name and _data.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "_data"});
            // Ids start at 1 to match the URIs registered in the test: PHOTOS[1], rose.jpg,
            // becomes row (2, "rose.jpg", its path).
            for (int i = 0; i < PHOTOS.length; i++) c.addRow(new Object[]{i + 1, new File(PHOTOS[i]).getName(), PHOTOS[i]});
            return c;
        }
        /**
         * Writes are no-ops; only query and getType are used by the picker.
         */
        @Override public String getType(Uri u) { return "image/jpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Draws a 120x120 square of one color and saves it as JPEG at quality 90, returning the
     * absolute path that both the provider rows and the final assertion use.
     */
    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The stream supplier cannot throw a checked exception, so a missing file is rethrown
     * unchecked.
     */
    private static java.io.InputStream fileStream(File file) {
        try {
            return new java.io.FileInputStream(file);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static PickerActivity startFromEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
                .putExtra("checkPhoto", true).putExtra("maxPhotos", 1);
        return Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
    }

    @Test
    public void returnsThePickedImageUnderImagePath() throws Exception {
        PHOTOS[0] = photo("beach.jpg", Color.YELLOW);
        PHOTOS[1] = photo("rose.jpg", Color.MAGENTA);
        Robolectric.setupContentProvider(Gallery.class, "media");
        for (int i = 0; i < PHOTOS.length; i++) {
            File file = new File(PHOTOS[i]);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    Uri.parse("content://media/external/images/media/" + (i + 1)), () -> fileStream(file));
        }
        PickerActivity picker = startFromEditor();
        // PickerActivity starts the library picker for a result as soon as it is set up.
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), toGallery.getComponent().getClassName());

        ImagePickerActivity gallery = Robolectric.buildActivity(ImagePickerActivity.class, toGallery).setup().get();
        LaunchTest.writePng(gallery, new File("/tmp/share-picker.png"));  // lays the grid out; thumbnails load
        // About a second of real time in 20 rounds, letting background thumbnail loads post their
        // results to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        LaunchTest.writePng(gallery, new File("/tmp/share-picker.png"));
        GridView grid = findGrid(gallery.getWindow().getDecorView());
        // Position 1 and id 2 are rose.jpg, the second row; getChildAt(1) needs both cells already
        // laid out by the draws above.
        grid.performItemClick(grid.getChildAt(1), 1, 2);      // single pick: returns at once
        assertTrue(gallery.isFinishing());

        // The gallery's result is handed to PickerActivity by hand, since separately built
        // activities do not exchange results.
        shadowOf(picker).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Image> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("imagePath");
        assertEquals(1, picked.size());
        // The returned Image carries the same path as the provider's _data column.
        assertEquals(PHOTOS[1], picked.get(0).getPath());
        assertTrue(picker.isFinishing());

        PickerActivity cancelled = startFromEditor();
        Intent again = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // A cancelled gallery, with no data, must be passed on as RESULT_CANCELED and finish the
        // picker too.
        shadowOf(cancelled).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    /**
     * Searches depth first and returns the first GridView found, or null when the tree has none.
     */
    private static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
