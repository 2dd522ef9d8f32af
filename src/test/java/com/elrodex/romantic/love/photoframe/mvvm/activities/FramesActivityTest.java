/*
 * Robolectric tests for the packs screen, reached by chaining the category-screen helpers so its
 * Intent matches what the app sends. The list holds three bundled packs, then the server's packs
 * of category 144 and one ad row. Tapping a pack with image access granted opens a picker, and its
 * result leads on to the single-frame editor with the picked photo stored in
 * AppFlags.selectedPhotos. When the editor is the calling activity, a tap instead finishes the
 * screen with the chosen pack as its result. For a locked category, a rewarded pack shows a dialog
 * with a watch-video button and no picker is started.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.frame_editors.SingleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import constants.AppConstants;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: Retrofit picks its platform once per sandbox (see ContentTestSupport).
@Config(instrumentedPackages = "contentserver")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesActivityTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the packs of the first bundled header, taps its first pack and picks a photo: the editor's Intent. */
    static Intent editorIntentForFirstOfflinePack() throws Exception {
        Intent intent = FrameCategoryActivityTest.firstHeaderIntent();
        FramesActivity screen = Robolectric.buildActivity(FramesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.packRecycler);

        // 3 bundled packs, then the server's 3 packs of category 144, with one ad row among them
        assertTrue("the packs never showed", ContentTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7));
        ContentTestSupport.writePng(screen, "packs");

        Application app = RuntimeEnvironment.getApplication();
        // Access to images is granted before the tap so the screen goes straight to the picker
        // instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The tap has to land on the pack image view inside the row, not on the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.framePackImage).performClick();
        assertTrue("the picker never opened", ContentTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;

        // A media content URI under "extra_result_selection" stands in for the picker's one-photo
        // answer.
        ArrayList<Uri> picked = new ArrayList<>(List.of(Uri.parse("content://media/external/images/media/7")));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        // Five seconds of main-looper time let delayed steps between the picker result and the
        // editor launch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A one-slot array lets the lambda keep the Intent it found, since a lambda can't assign
        // to a local variable.
        Intent[] next = new Intent[1];
        // Picker and permission screens that were started along the way are skipped; the first
        // other screen is taken as the editor.
        assertTrue("the editor never opened", ContentTestSupport.waitFor(() -> (next[0] = ContentTestSupport.nextScreenPastPicker(screen)) != null));
        Intent editor = next[0];
        return editor;
    }

    @Test
    public void headerShowsOfflineAndServerPacksAndAnOfflinePackOpensTheEditorWithThePickedPhoto() throws Exception {
        Intent editor = editorIntentForFirstOfflinePack();
        assertEquals(SingleFramesEditActivity.class.getName(), editor.getComponent().getClassName());
        PacksResponse pack = editor.getParcelableExtra(AppConstants.packsResponseKey);
        // The first bundled pack's frame is read from the app's assets, under frame/1.webp.
        assertEquals("file:///android_asset/frames/single_frames/frames/frame/1.webp", pack.getPackFile());
        // The picked URI is stored as a string in the shared selection list, where the editor
        // reads its photo.
        assertEquals("content://media/external/images/media/7", AppFlags.selectedPhotos.get(0));
    }

    @Test
    public void changeFrameFromTheEditorReturnsTheTappedPackInsteadOfOpeningAnotherEditor() throws Exception {
        // the editor sends back the pack body it was given, for a result
        PacksBody body = editorIntentForFirstOfflinePack().getParcelableExtra(AppConstants.packsBodyKey);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FramesActivity.class).putExtra(AppConstants.packsBodyKey, body);
        ActivityController<FramesActivity> controller = Robolectric.buildActivity(FramesActivity.class, intent);
        // The calling activity is set before setup(), so the screen already sees during creation
        // that the editor started it for a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), SingleFramesEditActivity.class));
        FramesActivity screen = controller.setup().get();
        RecyclerView list = screen.findViewById(R.id.packRecycler);
        assertTrue(ContentTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7));

        // Position 2 is the third bundled pack, so its frame is 3.webp.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.framePackImage).performClick();
        // Instead of going on to the picker, the screen finishes and hands the pack back.
        assertTrue("the screen did not close", ContentTestSupport.waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PacksResponse pack = shadowOf(screen).getResultIntent().getParcelableExtra(AppConstants.packsResponseKey);
        assertEquals("file:///android_asset/frames/single_frames/frames/frame/3.webp", pack.getPackFile());
        // Nothing apart from picker or permission screens may have been started.
        assertNull(ContentTestSupport.nextScreenPastPicker(screen));
    }

    @Test
    public void aRewardedPackOfALockedCategoryAsksForTheRewardInsteadOfOpeningThePicker() throws Exception {
        // the server's headers outnumber the bundled names, so the category screen locks them all
        FrameCategoryActivity categories = Robolectric.buildActivity(FrameCategoryActivity.class,
                FrameCategoryActivityTest.singleFramesTileIntent()).setup().get();
        RecyclerView headers = categories.findViewById(R.id.header_recycler);
        // The test waits for the server's headers, since locking depends on them being loaded.
        assertTrue(ContentTestSupport.waitFor(() -> headers.getAdapter() != null && headers.getAdapter().getItemCount() > 2));
        headers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(categories).getNextStartedActivity();
        // The header's body marks the category as locked.
        assertTrue(((PacksBody) intent.getParcelableExtra(AppConstants.packsBodyKey)).getPackLocked());

        FramesActivity screen = Robolectric.buildActivity(FramesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.packRecycler);
        assertTrue(ContentTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7));
        // Access is granted so that a missing permission can't be why the picker stays closed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // position 6: the server's "Blue Night", tagged Rewarded
        list.scrollToPosition(6);
        // Scrolling and idling lay out row 6, since a view holder is only returned for a position
        // that has been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.framePackImage).performClick();
        // The reward dialog counts as shown when it is the latest dialog, it is showing and it
        // holds a watch-video button.
        assertTrue("no reward dialog", ContentTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.watch_video) != null));
        // Every started activity is drained; each must lack a component, so no picker screen was
        // started.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            assertNull("the picker opened for a locked pack", next.getComponent());
        }
    }
}
