/*
 * Follows the picture-in-picture path from the home screen to the PIP editor under Robolectric,
 * with a local content server running for each test. The intent started by openPipCategory() is
 * replayed to build the frames screen, whose list must reach four items. After READ_MEDIA_IMAGES
 * is granted, tapping the image of item 1 must start a picker for result. The test feeds back one
 * content URI and expects the next screen past the picker to be PIPEditActivity, carrying that URI
 * and the frame and mask asset paths.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.frame_editors.PIPEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import constants.AppConstants;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: Retrofit picks its platform once per sandbox (see ContentTestSupport).
@Config(instrumentedPackages = "contentserver")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubFramesActivityTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pipTileShowsOfflineAndServerFramesAndAPickedPhotoOpensThePipEditor() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.openPipCategory();
        // The captured intent is reused unchanged below, so SubFramesActivity receives whatever
        // extras openPipCategory() put on it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SubFramesActivity.class.getName(), intent.getComponent().getClassName());

        SubFramesActivity screen = Robolectric.buildActivity(SubFramesActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.packRecycler);
        // 2 bundled PIP frames, then the server's 2 of category 182
        assertTrue("the frames never showed", ContentTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        ContentTestSupport.writePng(screen, "pip");

        // The permission is granted on the application shadow before the tap, so the screen's
        // permission check already sees it as held when the frame is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.framePackImage).performClick();
        assertTrue("the picker never opened", ContentTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;

        ArrayList<Uri> picked = new ArrayList<>(List.of(Uri.parse("content://media/external/images/media/9")));
        // The result carries an ArrayList<Uri> under "extra_result_selection". The same URI string
        // is asserted again on the editor intent as the main image path.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        // Advancing the main looper clock by five seconds runs any delayed posts scheduled after
        // the result, before the test polls for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The one-element array lets the lambda store the intent it finds, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        assertTrue("the editor never opened", ContentTestSupport.waitFor(() -> (next[0] = ContentTestSupport.nextScreenPastPicker(screen)) != null));
        Intent editor = next[0];
        assertEquals(PIPEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("content://media/external/images/media/9", editor.getStringExtra(AppFlags.mainImagePathKey));
        PacksResponse pack = editor.getParcelableExtra(AppConstants.packsResponseKey);
        // Adapter position 1 was tapped, and both paths name 2.webp, in the frame folder and the
        // masks folder of the bundled PIP assets.
        assertEquals("file:///android_asset/frames/pip_frames/frames/frame/2.webp", pack.getPackFile());
        assertEquals("file:///android_asset/frames/pip_frames/frames/masks/2.webp", pack.getPackFrame());
    }
}
