/*
 * Walks the collage flow under Robolectric. Each test's setup opens the template grid, taps the
 * first template, answers the photo picker with generated coloured photos and builds CollageEditor
 * from the intent that follows. The number of photos comes from the picker's maxPhotos extra and
 * is kept in count, which the tests use to wait until the puzzle view holds that many drawables.
 * The tests cover the first render, switching layout for the same count while keeping the photos,
 * adding a sticker, and saving, which must start the share screen with a non-empty file.
 */
package com.elrodex.romantic.love.photoframe.puzzlecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.EditorScreens;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.PicassoProvider;
import com.xiaopo.flying.puzzle.PuzzleView;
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
import java.util.List;

import puzzle.PuzzleLayouts;

import contentserver.ContentServer;

/** The collage: the template grid from home, the picker, and the editor with the picked photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CollageTest {
    /**
     * Started through EditorScreens.startServer() before each test and stopped after it.
     */
    private ContentServer server;
    private CollageEditor editor;
    /**
     * Set from the picker's maxPhotos extra in start(). If it is 0, no photos are made and the
     * editor is checked against zero drawables.
     */
    private int count;

    @Before
    public void start() throws Exception {
        server = EditorScreens.startServer();
        // Picasso gets its context from its provider, which the library's manifest adds to a device
        // build's merged manifest; the app's own manifest here has no merge step.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.elrodex.romantic.love.photoframe.com.squareup.picasso");
        CollageTemplates templates = Robolectric.buildActivity(CollageTemplates.class).setup().get();
        EditorScreens.writePng(templates, "/tmp/editors2-collage-templates.png");
        RecyclerView grid = templates.findViewById(R.id.puzzle_list);
        EditorScreens.clickRow(grid, 0);
        Intent picker = shadowOf(templates).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        count = picker.getIntExtra("maxPhotos", 0);
        ArrayList<Image> picked = new ArrayList<>();
        // The three colours cycle by i % 3, so photo 0 is yellow, photo 1 blue and photo 2 pink,
        // and a fourth photo would repeat yellow.
        int[] colors = {Color.rgb(250, 220, 40), Color.rgb(60, 120, 240), Color.rgb(240, 90, 160)};
        for (int i = 0; i < count; i++) {
            File photo = EditorScreens.photo(RuntimeEnvironment.getApplication(), "collage-" + i, colors[i % 3]);
            picked.add(new Image(i, photo.getName(), photo.getAbsolutePath()));
        }
        // The picker answers with Image objects under "imagePath". The templates screen then
        // starts the editor under the same key, but with a list of Uri, one per picked photo.
        shadowOf(templates).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imagePath", picked));
        Intent next = shadowOf(templates).getNextStartedActivity();
        assertEquals(CollageEditor.class.getName(), next.getComponent().getClassName());
        ArrayList<Uri> uris = next.getParcelableArrayListExtra("imagePath");
        assertEquals(count, uris.size());
        editor = Robolectric.buildActivity(CollageEditor.class, next).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void editorShowsThePickedPhotosInTheLayoutAreas() throws Exception {
        PuzzleView puzzle = editor.findViewById(R.id.puzzle_view);
        assertTrue(EditorScreens.waitFor(() -> puzzle.getPuzzleDrawableList().size() == count));
        EditorScreens.writePng(editor, "/tmp/editors2-collage.png");
    }

    @Test
    public void layoutsToolOffersTheLayoutsForThePhotoCountAndKeepsThePhotos() throws Exception {
        PuzzleView puzzle = editor.findViewById(R.id.puzzle_view);
        assertTrue(EditorScreens.waitFor(() -> puzzle.getPuzzleDrawableList().size() == count));
        // Drawable does not override equals, so the final equals check demands the very same
        // drawable objects in the same order after relayout.
        List<Drawable> photos = puzzle.getPuzzleDrawableList();
        // Bottom toolbar row 4 must start CollageTemplates for result, with no_of_images set to
        // the photo count.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 4);
        assertTrue(EditorScreens.waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(count, request.intent.getIntExtra("no_of_images", 0));
        // The request intent is replayed into a fresh templates screen, which must list exactly
        // the layouts PuzzleLayouts gives for that count.
        CollageTemplates templates = Robolectric.buildActivity(CollageTemplates.class, request.intent).setup().get();
        RecyclerView grid = templates.findViewById(R.id.puzzle_list);
        assertEquals(PuzzleLayouts.getLayoutsByCount(count).size(), grid.getAdapter().getItemCount());
        // Picking row 3 finishes the screen with piece_size equal to the count, and that result is
        // then handed back to the editor.
        EditorScreens.clickRow(grid, 3);
        assertTrue(templates.isFinishing());
        Intent choice = shadowOf(templates).getResultIntent();
        assertEquals(count, choice.getIntExtra("piece_size", 0));
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, choice);
        assertTrue(EditorScreens.waitFor(() -> puzzle.getPuzzleDrawableList().equals(photos)));
        EditorScreens.writePng(editor, "/tmp/editors2-collage-relayout.png");
    }

    @Test
    public void stickerPanelAddsASticker() throws Exception {
        // Bottom toolbar row 2 opens the sticker panel along with its pack list.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 2);
        RecyclerView packs = editor.findViewById(R.id.packRecycler);
        assertTrue(EditorScreens.waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0));
        EditorScreens.clickRow(packs, 0);
        StickerView stickers = editor.findViewById(R.id.overlay_img2);
        assertTrue(EditorScreens.waitFor(() -> stickers.getCurrentSticker() != null));
        // The close button must hide stickerContainer.
        editor.findViewById(R.id.containerCloseBtn).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.stickerContainer).getVisibility());
        EditorScreens.writePng(editor, "/tmp/editors2-collage-sticker.png");
    }

    @Test
    public void saveWritesTheImageAndOpensShare() throws Exception {
        // The media store is installed before saving. The share intent's "uri" extra is read as a
        // plain file path whose length must be above zero.
        EditorScreens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PuzzleView puzzle = editor.findViewById(R.id.puzzle_view);
        // Its result is not asserted here; the call only gives the photos time to load before the
        // save.
        EditorScreens.waitFor(() -> puzzle.getPuzzleDrawableList().size() == count);
        editor.findViewById(R.id.saveBtn).performClick();
        assertTrue(EditorScreens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("uri")).length() > 0);
    }
}
