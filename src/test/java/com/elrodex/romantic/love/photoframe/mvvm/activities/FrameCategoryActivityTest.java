/*
 * Robolectric tests for the category screen opened by the home screen's Single Frames tile, run
 * against a local content server started before and stopped after each test. The screen is
 * expected to list the two bundled headers first and then add the server's headers; tapping a
 * header starts the packs screen with a PacksBody that describes it. With the server stopped and
 * no active network, only the bundled headers appear, along with a no-network message, and they
 * still open. The static helpers that produce the tile's and the first header's Intents are also
 * used by the packs-screen tests.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;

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

/**
 * The instrumentedPackages setting makes Robolectric load the content server classes inside this
 * test's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: Retrofit picks its platform once per sandbox (see ContentTestSupport).
@Config(instrumentedPackages = "contentserver")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCategoryActivityTest {
    /**
     * A new server is started for each test by ContentTestSupport, which also points the app's
     * client at it and resets the cached repositories.
     */
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentTestSupport.startServer();
    }

    @After
    public void stop() {
        // Stopped after each test so the next one starts its own server; the offline test stops it
        // earlier, and this second stop follows that.
        server.stop();
    }

    /** The names of the header rows the list shows, in order. */
    static List<String> shownNames(RecyclerView list) {
        // Only the children laid out at the moment are read, so the list is limited to the rows on
        // screen.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.frame_head_txt);
            // Rows without a header title view are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    static Intent singleFramesTileIntent() {
        // The Intent is taken from a real tap on the home screen, so the extras match what the app
        // itself sends; the 3-second idle lets any delayed start run.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.singleFramesLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Other activities the home screen started are skipped until the category screen is found;
        // if it never appears, the loop ends on null and the assertion fails.
        while (next != null && !next.getComponent().getClassName().equals(FrameCategoryActivity.class.getName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("the Single Frames tile opened no category screen", next);
        return next;
    }

    /** The Intent the category screen sends when its first (bundled) header is tapped. */
    static Intent firstHeaderIntent() throws Exception {
        FrameCategoryActivity screen = Robolectric.buildActivity(FrameCategoryActivity.class, singleFramesTileIntent()).setup().get();
        RecyclerView list = screen.findViewById(R.id.header_recycler);
        // The list fills asynchronously, so the test waits until at least one row exists before
        // tapping it.
        assertTrue(ContentTestSupport.waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent frames = shadowOf(screen).getNextStartedActivity();
        assertNotNull("tapping a header opened nothing", frames);
        return frames;
    }

    @Test
    public void singleFramesTileShowsOfflineHeadersThenTheServersAndATapOpensThePacks() throws Exception {
        Intent intent = singleFramesTileIntent();
        FrameCategoryActivity screen = Robolectric.buildActivity(FrameCategoryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.header_recycler);

        // the bundled headers, before the server has answered
        assertTrue(ContentTestSupport.waitFor(() -> shownNames(list).size() >= 2));
        // The bundled headers come first and in this order, so position 0 is always a bundled
        // header in the later taps.
        assertEquals(List.of("Basic Single Frames", "Featured Single Frames"), shownNames(list).subList(0, 2));
        // then the server's headers of this category are added after them
        assertTrue("the server's headers never showed", ContentTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 2));
        ContentTestSupport.writePng(screen, "categories");

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent frames = shadowOf(screen).getNextStartedActivity();
        assertNotNull("tapping a header opened nothing", frames);
        // The header Intent starts the packs screen; its body carries the header id, the asset
        // folder of its offline thumbnails and its name.
        assertEquals(FramesActivity.class.getName(), frames.getComponent().getClassName());
        PacksBody body = frames.getParcelableExtra(AppConstants.packsBodyKey);
        assertEquals("144", body.getId());
        assertEquals("frames/single_frames/frames/frame_thumbs", body.getOfflineThumbPath());
        assertEquals("Basic Single Frames", body.getCategoryName());
    }

    @Test
    public void withoutNetworkTheBundledHeadersShowAndStillOpenTheirPacks() throws Exception {
        Intent intent = singleFramesTileIntent();
        // The server is stopped after the tile's Intent is taken, so only the category screen runs
        // without it.
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        FrameCategoryActivity screen = Robolectric.buildActivity(FrameCategoryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.header_recycler);
        // Exactly 2 rows: offline, nothing but the bundled headers may appear.
        assertTrue(ContentTestSupport.waitFor(() -> shownNames(list).size() == 2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nonettext).getVisibility());
        ContentTestSupport.writePng(screen, "categories-offline");

        // Row 1 is the second bundled header, whose thumbnails come from the trending_frames asset
        // folder.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent frames = shadowOf(screen).getNextStartedActivity();
        assertNotNull("a bundled header did not open offline", frames);
        PacksBody body = frames.getParcelableExtra(AppConstants.packsBodyKey);
        assertEquals("frames/single_frames/trending_frames/frame_thumbs", body.getOfflineThumbPath());
    }
}
