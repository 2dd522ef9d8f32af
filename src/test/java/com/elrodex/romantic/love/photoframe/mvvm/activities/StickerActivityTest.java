/*
 * Drives the sticker picker screen under Robolectric against a local content server that is
 * started before each test and stopped after it. The test builds the screen from an intent with no
 * extras and waits until the header list holds four entries and the pack list shows two children.
 * It then checks the first two header labels, saves a screenshot and taps the second sticker.
 * Finally it reads the result the screen finishes with.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: Retrofit picks its platform once per sandbox (see ContentTestSupport).
@Config(instrumentedPackages = "contentserver")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {
    /**
     * Each test starts its own server in start() and stops it in stop(); its baseUrl() is the
     * prefix of the expected sticker path.
     */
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
    public void listsBundledAndServerStickerPacksAndReturnsTheTappedStickersPath() throws Exception {
        // the editors open it with startActivityForResult and no extras
        StickerActivity screen = Robolectric.buildActivity(StickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class)).setup().get();
        RecyclerView headers = screen.findViewById(R.id.header_recycler);
        RecyclerView packs = screen.findViewById(R.id.packRecycler);

        // the 2 bundled sticker headers, then the server's 4 in their place (free first, paid last)
        assertTrue("the server's headers never showed", ContentTestSupport.waitFor(() -> headers.getAdapter() != null && headers.getAdapter().getItemCount() == 4));
        List<String> names = new ArrayList<>();
        // Labels are read from the laid-out child views, not from the adapter, so only headers
        // already bound on screen are collected; the subList(0, 2) below needs at least two of
        // them.
        for (int i = 0; i < headers.getChildCount(); i++) {
            names.add(((TextView) headers.getChildAt(i).findViewById(R.id.sticker_head_txt)).getText().toString());
        }
        assertEquals(List.of("Emoji", "Text Emoji"), names.subList(0, 2));
        // the first header's stickers: the 3 bundled ones of stickers/emoji, then the server's 2 of Emoji
        assertTrue("the stickers never showed", ContentTestSupport.waitFor(() -> packs.getAdapter() != null && packs.getChildCount() == 2));
        ContentTestSupport.writePng(screen, "stickers");

        // Child 1 is the second visible sticker. The expected path is built from the server's base
        // URL, so this tap has to land on a server-served item.
        packs.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(server.baseUrl() + "images/sticker_diamond.png", shadowOf(screen).getResultIntent().getStringExtra("stickerPath"));
    }
}
