/*
 * Tests DummyPortDoubleFramesEditActivity, built like the double editor test from
 * EditorScreens.doublePackIntent on a 1080 by 1920 dp screen. setUp polls until both photos, the
 * right mask and the frame are shown, then idles 300 ms before any tap. Tests apply an effect to
 * the left photo alone, open and close the sticker panel, and save through a MediaStore double to
 * ShareActivity. The editor holds its bitmaps and selection in static fields, which the tests
 * compare by identity.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.classes.MaskableFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;


/** The "dummy" double-frame editor, which FramesActivity opens for a Double pack titled "dummy ...". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class DummyPortDoubleFramesEditActivityTest {
    private DummyPortDoubleFramesEditActivity editor;

    @Before
    public void start() throws Exception {
        // The title starts with "dummy" and the frame is frame_gold.png.
        Intent intent = EditorScreens.doublePackIntent(RuntimeEnvironment.getApplication(), DummyPortDoubleFramesEditActivity.class, "dummy hearts", "frame_gold.png");
        editor = Robolectric.buildActivity(DummyPortDoubleFramesEditActivity.class, intent).setup().get();
        ImageView left = editor.findViewById(R.id.gallery_image_left);
        ImageView right = editor.findViewById(R.id.gallery_image_right);
        MaskableFrameLayout rightMask = editor.findViewById(R.id.mask_right);
        assertTrue("photos, masks or frame not shown", EditorScreens.waitFor(() -> left.getDrawable() != null
                && right.getDrawable() != null && rightMask.getMask() != null
                && editor.findViewById(R.id.frame).getBackground() != null));
        // Lets posted work settle before the tests click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void anEffectRepaintsOnlyThePhotoPickedInTheStrip() throws Exception {
        EditorScreens.writePng(editor, "/tmp/editors1-dummy.png");
        // imageViewPic1 selects the left photo in the strip.
        editor.findViewById(R.id.imageViewPic1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(DummyPortDoubleFramesEditActivity.isLeftSelected);
        // Kept so the effect can be checked by identity afterwards.
        Bitmap left = DummyPortDoubleFramesEditActivity.leftBitmap, right = DummyPortDoubleFramesEditActivity.rightBitmap;

        // Bottom row 2 opens the effects list; row 3 of that list applies an effect.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 2);
        EditorScreens.clickRow(editor.findViewById(R.id.recycler_horizontal), 3);
        assertTrue("effect not applied", EditorScreens.waitFor(() -> DummyPortDoubleFramesEditActivity.leftBitmap != left));
        // The new left bitmap must differ at (10, 10), while the right bitmap and the left
        // original stay the same instances.
        assertNotEquals(left.getPixel(10, 10), DummyPortDoubleFramesEditActivity.leftBitmap.getPixel(10, 10));
        assertSame(right, DummyPortDoubleFramesEditActivity.rightBitmap);
        assertSame(left, DummyPortDoubleFramesEditActivity.leftOriginalBitmap);
        EditorScreens.writePng(editor, "/tmp/editors1-dummy-effect.png");
    }

    @Test
    public void theStickerPanelClosesOnItsCloseButton() throws Exception {
        // Bottom row 4 opens the sticker container.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 4);
        View panel = editor.findViewById(R.id.stickerContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        editor.findViewById(R.id.containerCloseBtn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void saveWritesTheImageAndOpensShare() throws Exception {
        // Same save path as the double editor: a MediaStore double and read permission, then
        // ShareActivity with a non-empty Landscape_image_ file.
        EditorScreens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(R.id.saveBtn).performClick();
        assertTrue(EditorScreens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("uri"));
        assertTrue(saved.getPath(), saved.getName().startsWith("Landscape_image_") && saved.length() > 0);
    }
}
