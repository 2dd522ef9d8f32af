/*
 * Opens the shapes editor with a picked photo passed as a file URI string, with a content server
 * running for each test. It checks that switching shapes changes the mask and that each style
 * shows only its own view. It also checks that the photo and background pickers replace the photo
 * and the blur, that the sticker panel adds a sticker, and that saving writes a file opened in
 * ShareActivity. Setup waits for the photo and the shape mask to load before any test runs.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.MaskableFrameLayout;
import com.esafirm.imagepicker.model.Image;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import contentserver.ContentServer;

/** The love-blur (shapes) editor as MainActivity opens it after the picker: the picked image's URI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShapesEditActivityTest {
    private ContentServer server;
    private ShapesEditActivity shapes;
    private MaskableFrameLayout mask;

    @Before
    public void start() throws Exception {
        server = EditorScreens.startServer();
        File photo = EditorScreens.photo(RuntimeEnvironment.getApplication(), "shape-photo", Color.rgb(250, 220, 40));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShapesEditActivity.class)
                .putExtra(AppFlags.mainImagePathKey, Uri.fromFile(photo).toString());
        shapes = Robolectric.buildActivity(ShapesEditActivity.class, intent).setup().get();
        mask = shapes.findViewById(R.id.mask_layout);
        ImageView photoView = shapes.findViewById(R.id.user_img);
        assertTrue(EditorScreens.waitFor(() -> photoView.getDrawable() != null && mask.getMask() != null));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsThePhotoMaskedByAShapeAndAnotherShapeChangesTheMask() throws Exception {
        EditorScreens.writePng(shapes, "/tmp/editors2-shapes.png");
        // The mask is kept by identity, so the wait below passes once the mask is a different
        // drawable object.
        Drawable first = mask.getMask();
        // Row 1 of the tool list shows the shape list, and row 2 in that list must give a
        // different mask from the one shown at start.
        EditorScreens.clickRow(shapes.findViewById(R.id.bottomRecyclerview), 1);
        RecyclerView shapeList = shapes.findViewById(R.id.recycler_shapes);
        assertEquals(View.VISIBLE, shapeList.getVisibility());
        EditorScreens.clickRow(shapeList, 2);
        assertTrue(EditorScreens.waitFor(() -> mask.getMask() != first));
        EditorScreens.writePng(shapes, "/tmp/editors2-shapes-changed.png");
    }

    @Test
    public void eachStyleShowsOnlyItsOwnView() throws Exception {
        // Row 5 shows the style list; styles 0 to 3 map in order to the four views in the array.
        EditorScreens.clickRow(shapes.findViewById(R.id.bottomRecyclerview), 5);
        RecyclerView styles = shapes.findViewById(R.id.recycler_popular);
        assertEquals(View.VISIBLE, styles.getVisibility());
        int[] views = {R.id.no_effect_img, R.id.shadow_img_card, R.id.overlay_img_layout, R.id.merge_img};
        // For each style exactly one view is VISIBLE, while the shape mask stays GONE throughout.
        // For example, style 1 shows shadow_img_card and hides no_effect_img, overlay_img_layout
        // and merge_img.
        for (int style = 0; style < views.length; style++) {
            EditorScreens.clickRow(styles, style);
            for (int v = 0; v < views.length; v++) {
                assertEquals("style " + style, v == style ? View.VISIBLE : View.GONE, shapes.findViewById(views[v]).getVisibility());
            }
            assertEquals(View.GONE, mask.getVisibility());
        }
        EditorScreens.writePng(shapes, "/tmp/editors2-shapes-style.png");
    }

    @Test
    public void pickedPhotoReplacesTheShapePhotoAndCustomBackgroundTheBlur() throws Exception {
        ImageView photoView = shapes.findViewById(R.id.user_img);
        ImageView blur = shapes.findViewById(R.id.blurBG);
        Drawable photoBefore = photoView.getDrawable();
        // Waits for the blur first so blurBefore holds a loaded drawable; the result is not
        // asserted.
        EditorScreens.waitFor(() -> blur.getDrawable() != null);
        Drawable blurBefore = blur.getDrawable();
        // Each pair is a tool row and its expected request code: row 0 opens the photo picker with
        // code 100, row 3 the background picker with code 1001.
        int[][] tools = {{0, 100}, {3, 1001}};
        for (int[] tool : tools) {
            EditorScreens.clickRow(shapes.findViewById(R.id.bottomRecyclerview), tool[0]);
            assertTrue(EditorScreens.waitFor(() -> shadowOf(shapes).peekNextStartedActivityForResult() != null));
            ShadowActivity.IntentForResult picker = shadowOf(shapes).getNextStartedActivityForResult();
            assertEquals(tool[1], picker.requestCode);
            // The request code goes into the file name, giving picked-100 and picked-1001, so the
            // two picks are different files.
            File picked = EditorScreens.photo(shapes, "picked-" + tool[1], Color.rgb(60, 120, 240));
            ArrayList<Image> images = new ArrayList<>();
            images.add(new Image(1, picked.getName(), picked.getAbsolutePath()));
            // Both results use the same picker format: an ArrayList of Image under "imagePath".
            shadowOf(shapes).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imagePath", images));
        }
        // The picked background shows at once, then its blur replaces it.
        assertTrue(EditorScreens.waitFor(() -> photoView.getDrawable() != photoBefore && blur.getDrawable() != blurBefore
                && ((BitmapDrawable) blur.getDrawable()).getBitmap() != shapes.blurBitmap));
        EditorScreens.writePng(shapes, "target/shapes-background-blur.png");
    }

    @Test
    public void stickerPanelAddsASticker() throws Exception {
        // Row 7 opens the sticker panel, whose pack list fills asynchronously.
        EditorScreens.clickRow(shapes.findViewById(R.id.bottomRecyclerview), 7);
        RecyclerView packs = shapes.findViewById(R.id.packRecycler);
        assertTrue(EditorScreens.waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0));
        EditorScreens.clickRow(packs, 1);
        StickerView stickers = shapes.findViewById(R.id.overlay_img);
        assertTrue(EditorScreens.waitFor(() -> stickers.getCurrentSticker() != null));
        // Only the close button is used here, without the confirm step of the PIP flow, and it
        // must hide stickerContainer.
        shapes.findViewById(R.id.containerCloseBtn).performClick();
        assertEquals(View.GONE, shapes.findViewById(R.id.stickerContainer).getVisibility());
        EditorScreens.writePng(shapes, "/tmp/editors2-shapes-sticker.png");
    }

    @Test
    public void saveWritesTheImageAndOpensShare() throws Exception {
        // The fake MediaStore and the image permission come first so the save writes a real file.
        EditorScreens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shapes.findViewById(R.id.saveBtn).performClick();
        assertTrue(EditorScreens.waitFor(() -> shadowOf(shapes).peekNextStartedActivity() != null));
        Intent share = shadowOf(shapes).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The "uri" extra is a file path; only a non-empty file is checked.
        assertTrue(new File(share.getStringExtra("uri")).length() > 0);
    }
}
