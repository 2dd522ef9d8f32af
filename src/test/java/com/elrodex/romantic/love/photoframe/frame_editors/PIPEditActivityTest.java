/*
 * Opens the PIP editor with a pack whose frame and mask are URLs on a local content server, plus a
 * picked photo passed by path. It checks the loaded screen, swapping the frame through
 * SubFramesActivity, swapping the background through the image picker, adding a sticker from the
 * sticker panel, and saving to a file opened in ShareActivity. Each test gets its own server,
 * started before the editor so its URLs exist and stopped afterwards.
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
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.MaskableFrameLayout;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.mvvm.activities.SubFramesActivity;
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

import constants.AppConstants;
import contentserver.ContentServer;

/** The PIP editor as SubFramesActivity opens it: a PIP pack and the picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PIPEditActivityTest {
    private ContentServer server;
    private PIPEditActivity pip;

    @Before
    public void start() throws Exception {
        // The server must be running before the pack is built, since the pack's files are URLs
        // under its base URL.
        server = EditorScreens.startServer();
        File photo = EditorScreens.photo(RuntimeEnvironment.getApplication(), "pip-photo", Color.rgb(250, 220, 40));
        PacksBody body = new PacksBody();
        body.setCategoryName("PIP Frames");
        body.setEvent("pip_frm_");
        PacksResponse pack = new PacksResponse();
        pack.setPackFile(server.baseUrl() + "images/frame_red.png");
        pack.setPackFrame(server.baseUrl() + "images/mask_pip.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIPEditActivity.class)
                .putExtra(AppConstants.packsBodyKey, body)
                .putExtra(AppConstants.packsResponseKey, pack)
                .putExtra(AppFlags.mainImagePathKey, photo.getAbsolutePath());
        // The activity is returned without waiting for its images; each test waits for the views
        // it needs.
        pip = Robolectric.buildActivity(PIPEditActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        // Stopping the server after each test lets the next setup start a fresh one.
        server.stop();
    }

    @Test
    public void showsThePhotoInThePipFrameOverItsBlur() throws Exception {
        ImageView photo = pip.findViewById(R.id.user_img);
        ImageView blur = pip.findViewById(R.id.blur_BG_img);
        MaskableFrameLayout mask = pip.findViewById(R.id.mask_layout);
        // All four parts load asynchronously: the photo, its blurred copy, the mask and the frame
        // background. The snapshot is taken only once all of them are present.
        assertTrue(EditorScreens.waitFor(() -> photo.getDrawable() != null && blur.getDrawable() != null
                && mask.getMask() != null && pip.findViewById(R.id.pipFrame).getBackground() != null));
        EditorScreens.writePng(pip, "/tmp/editors2-pip.png");
    }

    @Test
    public void framesAndBackgroundsToolsReplaceTheFrameAndTheBlurredBackground() throws Exception {
        ImageView frame = pip.findViewById(R.id.pipFrame);
        ImageView blur = pip.findViewById(R.id.blur_BG_img);
        assertTrue(EditorScreens.waitFor(() -> frame.getBackground() != null && blur.getDrawable() != null));
        // These are kept by identity, so the later check passes only when new drawable objects
        // replace them.
        Drawable frameBefore = frame.getBackground(), blurBefore = blur.getDrawable();
        RecyclerView tools = pip.findViewById(R.id.bottomRecyclerview);

        // Row 2 is the frames tool and row 3, below, the background tool.
        EditorScreens.clickRow(tools, 2);
        assertTrue(EditorScreens.waitFor(() -> shadowOf(pip).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult frames = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(SubFramesActivity.class.getName(), frames.intent.getComponent().getClassName());
        assertEquals(5, frames.requestCode);
        PacksResponse blue = new PacksResponse();
        blue.setPackFile(server.baseUrl() + "images/frame_blue.png");
        blue.setPackFrame(server.baseUrl() + "images/mask_pip.png");
        // The reply carries the PacksBody the editor sent and a pack with the blue frame and the
        // same mask, delivered as an OK result to that request.
        shadowOf(pip).receiveResult(frames.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AppConstants.packsBodyKey, (PacksBody) frames.intent.getParcelableExtra(AppConstants.packsBodyKey))
                .putExtra(AppConstants.packsResponseKey, blue));

        EditorScreens.clickRow(tools, 3);
        assertTrue(EditorScreens.waitFor(() -> shadowOf(pip).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult picker = shadowOf(pip).getNextStartedActivityForResult();
        // The background picker uses the editor's pickRequestCode field, read here directly.
        assertEquals(pip.pickRequestCode, picker.requestCode);
        File background = EditorScreens.photo(pip, "pip-background", Color.rgb(60, 120, 240));
        ArrayList<Image> images = new ArrayList<>();
        // The picker result is an ArrayList of Image objects under the "imagePath" key, here one
        // entry with id 1 and the new file's path.
        images.add(new Image(1, background.getName(), background.getAbsolutePath()));
        shadowOf(pip).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imagePath", images));

        // The picked background shows at once, then its blur replaces it.
        assertTrue(EditorScreens.waitFor(() -> frame.getBackground() != frameBefore && blur.getDrawable() != blurBefore
                && ((BitmapDrawable) blur.getDrawable()).getBitmap() != pip.currentBitmap));
        // Unlike the other snapshots, this one goes to target/, relative to the working directory.
        EditorScreens.writePng(pip, "target/pip-background-blur.png");
    }

    @Test
    public void stickerPanelAddsASticker() throws Exception {
        RecyclerView tools = pip.findViewById(R.id.bottomRecyclerview);
        // Row 1 opens the sticker panel, whose pack list fills asynchronously.
        EditorScreens.clickRow(tools, 1);
        RecyclerView packs = pip.findViewById(R.id.packRecycler);
        assertTrue(EditorScreens.waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0));
        EditorScreens.writePng(pip, "/tmp/editors2-pip-sticker-panel.png");
        EditorScreens.clickRow(packs, 0);
        StickerView stickers = pip.findViewById(R.id.overlay_img);
        assertTrue(EditorScreens.waitFor(() -> stickers.getCurrentSticker() != null));
        // Confirming the panel and then closing it must leave stickerContainer hidden.
        pip.findViewById(R.id.containerSaveBtn).performClick();
        pip.findViewById(R.id.containerCloseBtn).performClick();
        assertEquals(View.GONE, pip.findViewById(R.id.stickerContainer).getVisibility());
        EditorScreens.writePng(pip, "/tmp/editors2-pip-sticker.png");
    }

    @Test
    public void saveWritesTheImageAndOpensShare() throws Exception {
        EditorScreens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageView photo = pip.findViewById(R.id.user_img);
        // Waits for the photo so the save includes it; the result is not asserted, so a slow load
        // still goes on to save.
        EditorScreens.waitFor(() -> photo.getDrawable() != null);
        pip.findViewById(R.id.saveBtn).performClick();
        assertTrue(EditorScreens.waitFor(() -> shadowOf(pip).peekNextStartedActivity() != null));
        Intent share = shadowOf(pip).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The "uri" extra is a file path; here only a non-empty file is checked, with no name
        // prefix.
        File saved = new File(share.getStringExtra("uri"));
        assertTrue(saved.getPath(), saved.length() > 0);
    }
}
