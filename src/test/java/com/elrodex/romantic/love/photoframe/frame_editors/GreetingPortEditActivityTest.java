/*
 * Opens the portrait greeting editor with one picked photo and a blue card pack, where the card
 * becomes the frame background and the photo a sticker. It then checks that the opacity bar sets
 * the sticker's alpha, and that saving writes a Portrait_image_ file and opens ShareActivity.
 * Setup waits for both asynchronous loads before any test runs.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import constants.AppConstants;

/** The portrait greeting editor as FramesActivity opens it: the card as background, the photo as a sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class GreetingPortEditActivityTest {
    private GreetingPortEditActivity editor;
    private StickerView stickers;

    @Before
    public void start() throws Exception {
        // The shared static photo list is reset so the editor gets exactly this one photo.
        AppFlags.selectedPhotos.clear();
        AppFlags.selectedPhotos.add(EditorScreens.photo(RuntimeEnvironment.getApplication(), "greeting-port", Color.rgb(250, 220, 40)).getAbsolutePath());
        PacksBody body = new PacksBody();
        body.setStartActivityForResult(true);
        body.setCategoryName("Greetings Portrait");
        body.setEvent("greet_frm_");
        PacksResponse pack = new PacksResponse();
        pack.setPackFile(new File("stubs/contentserver/data/images/bg_blue.png").getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingPortEditActivity.class)
                .putExtra(AppConstants.packsBodyKey, body)
                .putExtra(AppConstants.packsResponseKey, pack);
        editor = Robolectric.buildActivity(GreetingPortEditActivity.class, intent).setup().get();
        stickers = editor.findViewById(R.id.overlay_img);
        assertTrue("photo or card not shown", EditorScreens.waitFor(() -> stickers.getCurrentSticker() instanceof DrawableSticker
                && editor.findViewById(R.id.frame).getBackground() != null));
    }

    @Test
    public void opacityBarFadesThePhotoSticker() throws Exception {
        EditorScreens.writePng(editor, "/tmp/editors1-greeting-port.png");
        // Row 2 of the tool list opens the opacity panel, seekBar_layout.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekBar_layout).getVisibility());
        BubbleSeekBar opacity = editor.findViewById(R.id.seekbar_opacity);
        // Uses the drag helper of DoubleFramesEditActivityTest to move the BubbleSeekBar.
        DoubleFramesEditActivityTest.drag(opacity);
        // The seek bar's progress goes straight to the drawable's alpha, so both use the 0–255
        // scale; for example, a progress of 128 gives alpha 128. A value strictly between the ends
        // shows the drag stopped partway.
        assertEquals(opacity.getProgress(), stickers.getCurrentSticker().getDrawable().getAlpha());
        assertTrue(opacity.getProgress() > 0 && opacity.getProgress() < 255);
        EditorScreens.writePng(editor, "/tmp/editors1-greeting-port-opacity.png");
    }

    @Test
    public void saveWritesTheImageAndOpensShare() throws Exception {
        // The fake MediaStore and the image permission come first so the save ends as a real file.
        EditorScreens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The portrait editor's save control is saveBtn, unlike the landscape editor's saveLayout.
        editor.findViewById(R.id.saveBtn).performClick();
        assertTrue(EditorScreens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The "uri" extra holds a file path; its name prefix and non-zero length show the image
        // was written.
        File saved = new File(share.getStringExtra("uri"));
        assertTrue(saved.getPath(), saved.getName().startsWith("Portrait_image_") && saved.length() > 0);
    }
}
