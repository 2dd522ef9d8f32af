/*
 * Tests DoubleFramesEditActivity on a 1080 by 1920 dp screen, built from
 * EditorScreens.doublePackIntent with two masks and two picked photos. setUp polls until both
 * photos, the right mask and the frame background are in place. Tests swap the photos through the
 * bottom toolbar, brighten the selected left photo through the adjust panel, save to
 * ShareActivity, and check that with one photo the save only toasts. The editor keeps its preview
 * bitmaps and selection in static fields, which the tests read directly.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.MaskableFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;


/** The double-frame editor as FramesActivity opens it: a Double pack with two masks and two picked photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class DoubleFramesEditActivityTest {
    private DoubleFramesEditActivity editor;

    @Before
    public void start() throws Exception {
        // The pack title and frame file name the intent carries.
        Intent intent = EditorScreens.doublePackIntent(RuntimeEnvironment.getApplication(), DoubleFramesEditActivity.class, "Twin Hearts", "frame_red.png");
        editor = Robolectric.buildActivity(DoubleFramesEditActivity.class, intent).setup().get();
        ImageView left = editor.findViewById(R.id.gallery_image_left);
        ImageView right = editor.findViewById(R.id.gallery_image_right);
        MaskableFrameLayout rightMask = editor.findViewById(R.id.mask_right);
        // Fails setup if these never all hold while waitFor polls.
        assertTrue("photos, masks or frame not shown", EditorScreens.waitFor(() -> left.getDrawable() != null
                && right.getDrawable() != null && rightMask.getMask() != null
                && editor.findViewById(R.id.frame).getBackground() != null));
    }

    @Test
    public void showsBothPhotosInTheirMasksAndSwapExchangesThem() throws Exception {
        EditorScreens.writePng(editor, "/tmp/editors1-double.png");
        // Keeps both instances so the swap can be checked by identity.
        Bitmap left = DoubleFramesEditActivity.leftPreviewBitmap, right = DoubleFramesEditActivity.rightPreviewBitmap;
        // Row 5 of the bottom toolbar swaps; assertSame shows the same two bitmaps traded places.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 5);
        assertSame(right, DoubleFramesEditActivity.leftPreviewBitmap);
        assertSame(left, DoubleFramesEditActivity.rightPreviewBitmap);
        EditorScreens.writePng(editor, "/tmp/editors1-double-swapped.png");
    }

    @Test
    public void adjustBrightnessBrightensTheSelectedPhotoOnTick() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // image_1 is the radio button that selects the left photo.
        editor.findViewById(R.id.image_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(DoubleFramesEditActivity.leftImageSelected && ((RadioButton) editor.findViewById(R.id.image_1)).isChecked());
        ImageView left = editor.findViewById(R.id.gallery_image_left);
        // Sampled from the view as drawn, so a colour filter counts; the centre avoids the mask
        // edges.
        int before = brightness(drawn(left).getPixel(left.getWidth() / 2, left.getHeight() / 2));
        // Reports OpenGL ES 2.0 support (major version in the high 16 bits) so the adjust path
        // sees a capable device.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) editor.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // Row 2 opens the adjust panel.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 2);
        assertTrue("adjust panel not shown", EditorScreens.waitFor(() -> editor.findViewById(R.id.progressSeekBar) != null));
        drag(editor.findViewById(R.id.progressSeekBar));
        EditorScreens.writePng(editor, "/tmp/editors1-double-adjust.png");
        // Tick applies the adjustment and hides frameLayout.
        editor.findViewById(R.id.tickImageView).performClick();
        // The adjustment is the photo view's colour filter, which the saved image draws too.
        assertTrue(EditorScreens.waitFor(() -> brightness(drawn(left).getPixel(left.getWidth() / 2, left.getHeight() / 2)) > before));
        assertEquals(View.GONE, editor.findViewById(R.id.frameLayout).getVisibility());
    }

    @Test
    public void saveWritesTheImageAndOpensShare() throws Exception {
        // Installs a MediaStore double and grants the read permission so save can proceed.
        EditorScreens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(R.id.saveBtn).performClick();
        // Saving completes asynchronously, so the test polls until an activity has been started.
        assertTrue(EditorScreens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("uri"));
        // The file name must start with Landscape_image_ and be non-empty; the path is the failure
        // message.
        assertTrue(saved.getPath(), saved.getName().startsWith("Landscape_image_") && saved.length() > 0);
    }

    @Test
    public void withOnlyOnePhotoTheRightSideStaysEmptyAndSaveAsksForIt() throws Exception {
        // Drops the second photo, then builds a new editor from the same intent so it loads with
        // only one photo.
        AppFlags.selectedPhotos.remove(1);
        DoubleFramesEditActivity one = Robolectric.buildActivity(DoubleFramesEditActivity.class, editor.getIntent()).setup().get();
        ImageView left = one.findViewById(R.id.gallery_image_left);
        assertTrue(EditorScreens.waitFor(() -> left.getDrawable() != null));
        assertNull(((ImageView) one.findViewById(R.id.gallery_image_right)).getDrawable());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        one.findViewById(R.id.saveBtn).performClick();
        // The permission is granted, so the toast comes from the empty right side, and nothing
        // starts.
        assertEquals("Please Select Picture From Gallery", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).peekNextStartedActivity());
    }

    private static Bitmap drawn(View view) {
        // createBitmap throws IllegalArgumentException if the view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Sum of the three channels, from 0 to 765.
     */
    private static int brightness(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    /** A finger drags the seek bar's thumb from its left end to the middle. */
    static void drag(View seekBar) {
        assertNotNull(seekBar);
        // Every event shares the down time t, and event times grow with x so the sequence stays
        // ordered.
        long t = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves in 20 px steps. For example, width 400 gives moves at x = 20, 40 and so on up to
        // 200.
        for (int x = 20; x <= seekBar.getWidth() / 2; x += 20) {
            seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at the middle, 1000 ms after the down.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, y, 0));
    }
}
