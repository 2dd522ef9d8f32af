/*
 * Robolectric tests that start the single-frame editor the way the frames screen does, with a
 * generated photo in the shared selection list and a bundled frame image as the pack, and then
 * drive each bottom-bar tool. The set-up fills AppFlags.selectedPhotos before the activity is
 * built and waits until both the photo and the frame are on screen, so every test starts from a
 * loaded editor. The tests read the editor's static sourceBitmap and previewBitmap fields, which
 * belong to the class rather than to one instance. Results of the picker, frames and text screens
 * are handed back through the shadow's receiveResult with the same Intent the editor started.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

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

import com.esafirm.imagepicker.model.Image;

import constants.AppConstants;

/** The single-frame editor as FramesActivity opens it: a Single pack and the photo picked for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class SingleFramesEditActivityTest {
    /**
     * A new editor is built for each test in start(), and photo is its collage image view, which
     * the set-up polls until a drawable is shown.
     */
    private SingleFramesEditActivity editor;
    private ImageView photo;

    @Before
    public void start() throws Exception {
        // Turned off before the activity is built, so ad loading plays no part in the screens
        // these tests check.
        ads.AdsConfig.setEnabled(false);
        // Its colour is what the later pixel checks compare against: the effect test expects it to
        // change at (10, 10), and the replace test expects a second photo of a different colour.
        File picked = EditorScreens.photo(RuntimeEnvironment.getApplication(), "single-photo", Color.rgb(250, 220, 40));
        // The selection list is static and outlives a test, so it is cleared first; the editor
        // then sees exactly one photo.
        AppFlags.selectedPhotos.clear();
        AppFlags.selectedPhotos.add(picked.getAbsolutePath());
        PacksBody body = new PacksBody();
        // Set to true because the frames-tool test checks that this flag comes back unchanged in
        // the Intent the editor sends to the frames screen.
        body.setStartActivityForResult(true);
        body.setCategoryName("Single Frames");
        body.setEvent("sngl_frm_");
        body.setMaskCount(AppConstants.SINGLE_MASK);
        PacksResponse pack = new PacksResponse();
        // A relative path resolved against the working directory of the test run, made absolute so
        // the editor gets a full file path.
        pack.setPackFile(new File("stubs/contentserver/data/images/frame_red.png").getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFramesEditActivity.class)
                .putExtra(AppConstants.packsBodyKey, body)
                .putExtra(AppConstants.packsResponseKey, pack);
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views exist for findViewById.
        editor = Robolectric.buildActivity(SingleFramesEditActivity.class, intent).setup().get();
        photo = editor.findViewById(R.id.collegviewOne);
        // Photo and frame load asynchronously, so the test polls until both the image drawable and
        // the frame background are set, and fails the set-up otherwise.
        assertTrue("photo or frame not shown", EditorScreens.waitFor(() -> photo.getDrawable() != null
                && editor.findViewById(R.id.frame).getBackground() != null));
    }

    @Test
    public void showsThePhotoInTheFrameAndAnEffectRepaintsItUntilNone() throws Exception {
        // The add-photo prompt is hidden because a photo was already selected.
        assertEquals(View.GONE, editor.findViewById(R.id.add_rel).getVisibility());
        EditorScreens.writePng(editor, "/tmp/editors1-single.png");
        // Kept so a later check can tell a new bitmap object apart by identity, not by content.
        Bitmap original = SingleFramesEditActivity.sourceBitmap;
        int before = original.getPixel(10, 10);

        // Row 2 of the bottom bar is the effects tool; it makes the filter container visible.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filter_content_container).getVisibility());
        EditorScreens.clickRow(editor.findViewById(R.id.recycler_horizontal), 3);
        // An effect is seen as applied when previewBitmap is a different object from the source.
        assertTrue("effect not applied", EditorScreens.waitFor(() -> SingleFramesEditActivity.previewBitmap != original));
        assertNotEquals(before, SingleFramesEditActivity.previewBitmap.getPixel(10, 10));
        // The source pixel keeps its colour, so the effect is drawn into a separate bitmap and the
        // untouched original stays available for 'None'.
        assertEquals(before, original.getPixel(10, 10));
        EditorScreens.writePng(editor, "/tmp/editors1-single-effect.png");

        editor.findViewById(R.id.no_filter).performClick();
        // 'None' counts as working once the preview pixel at (10, 10) is back to the colour read
        // before any effect.
        assertTrue("'None' did not restore the photo", EditorScreens.waitFor(() -> SingleFramesEditActivity.previewBitmap.getPixel(10, 10) == before));
    }

    @Test
    public void reopenedWithTheSamePhotoShowsItAgain() throws Exception {
        // The same Intent is reused; the static selection list still holds the photo from start(),
        // so the new instance should show it without the add prompt.
        SingleFramesEditActivity again = Robolectric.buildActivity(SingleFramesEditActivity.class, editor.getIntent()).setup().get();
        ImageView shown = again.findViewById(R.id.collegviewOne);
        assertTrue(EditorScreens.waitFor(() -> shown.getDrawable() != null));
        assertEquals(View.GONE, again.findViewById(R.id.add_rel).getVisibility());
    }

    @Test
    public void replaceToolLoadsThePhotoPickedInThePicker() throws Exception {
        Bitmap first = SingleFramesEditActivity.sourceBitmap;
        // Row 0 is the replace tool; it starts the picker limited to one photo (the maxPhotos
        // extra).
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 0);
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("maxPhotos", 0));

        File other = EditorScreens.photo(RuntimeEnvironment.getApplication(), "single-other", Color.rgb(230, 60, 160));
        ArrayList<Image> picked = new ArrayList<>();
        // The picker's result is a list of Image objects under the "imagePath" key; a one-item
        // list stands in for a single pick.
        picked.add(new Image(2, other.getName(), other.getAbsolutePath()));
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imagePath", picked));
        assertTrue("picked photo not shown", EditorScreens.waitFor(() -> SingleFramesEditActivity.sourceBitmap != first));
        int corner = SingleFramesEditActivity.sourceBitmap.getPixel(10, 10);
        // Each channel may be off by up to 7 from the generated colour (230, 60, 160), which
        // allows for small shifts when the file is decoded and scaled.
        assertTrue(Math.abs(Color.red(corner) - 230) < 8 && Math.abs(Color.blue(corner) - 160) < 8);
    }

    @Test
    public void framesToolSwapsInThePackPickedOnTheFramesScreen() throws Exception {
        Drawable before = editor.findViewById(R.id.frame).getBackground();
        // Row 5 is the frames tool, started for a result so the chosen pack can come back.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 5);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FramesActivity.class.getName(), request.intent.getComponent().getClassName());
        PacksBody body = request.intent.getParcelableExtra(AppConstants.packsBodyKey);
        assertEquals("Single Frames", body.getCategoryName());
        // The editor forwards the pack body it was given, so its category and result flag match
        // those set in start().
        assertTrue(body.getStartActivityForResult());

        PacksResponse picked = new PacksResponse();
        picked.setPackFile(new File("stubs/contentserver/data/images/frame_blue.png").getAbsolutePath());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AppConstants.packsBodyKey, body).putExtra(AppConstants.packsResponseKey, picked));
        // The frame is counted as swapped once the frame view's background is a different Drawable
        // object.
        assertTrue("new frame not shown", EditorScreens.waitFor(() -> editor.findViewById(R.id.frame).getBackground() != before));
        EditorScreens.writePng(editor, "/tmp/editors1-single-blue-frame.png");
    }

    @Test
    public void textToolOpensThePortraitTextScreenAndItsStyledTextComesBackAsASticker() throws Exception {
        // Row 1 is the text tool, started with request code 3, which the editor uses to tell the
        // text result from the others.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 1);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivityPortrait.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(3, request.requestCode);

        // The text screen is built from the editor's own Intent, so it starts with the same extras
        // a real launch would give it.
        TextActivityPortrait textScreen = Robolectric.buildActivity(TextActivityPortrait.class, request.intent).setup().get();
        EditText input = textScreen.findViewById(R.id.typetxt_edt);
        input.setText("Forever");
        RecyclerView fonts = textScreen.findViewById(R.id.font_recycler);
        // The font list fills asynchronously; 15 fonts are expected before a row is tapped.
        assertTrue("fonts not listed", EditorScreens.waitFor(() -> fonts.getAdapter() != null && fonts.getAdapter().getItemCount() == 15));
        EditorScreens.clickRow(fonts, 4);
        textScreen.findViewById(R.id.selectColor).performClick();
        // The colour picker view appears only after the select-colour click, so the test waits
        // until it can be found.
        assertTrue(EditorScreens.waitFor(() -> textScreen.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView) != null));
        View wheel = textScreen.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);
        long t = SystemClock.uptimeMillis();
        // A down/up pair at 80% of the width and mid-height taps a point off the view's centre,
        // which should give a colour other than the starting black.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f, 0));
        // Running the main looper lets the picker's listener pass the colour to the text field
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        int colour = input.getCurrentTextColor();
        assertNotEquals(Color.BLACK, colour);
        EditorScreens.writePng(textScreen, "target/text-portrait.png");
        textScreen.findViewById(R.id.done_textEd).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textScreen).getResultCode());

        // The text screen's own result Intent is delivered to the editor as the answer to request
        // code 3.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(textScreen).getResultIntent());
        StickerView stickers = editor.findViewById(R.id.overlay_img);
        assertEquals("Forever", ((TextSticker) stickers.getCurrentSticker()).getText());
        // Only the sticker is drawn, onto a blank bitmap the size of the sticker view, so any
        // pixel found comes from the text.
        Bitmap drawn = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.getCurrentSticker().draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // At least one pixel must equal the chosen colour exactly; antialiased edges blend, but
        // the inside of the glyphs keeps the plain colour.
        assertTrue("the text is not drawn in the chosen colour", java.util.Arrays.stream(pixels).anyMatch(p -> p == colour));
        EditorScreens.writePng(editor, "target/single-text-sticker.png");
    }

    @Test
    public void saveAsksForStorageFirstThenWritesTheImageAndOpensShare() throws Exception {
        EditorScreens.installMediaStore();
        // The first click must only ask for storage access: request code 333, a permission-request
        // activity, and nothing queued after it.
        editor.findViewById(R.id.saveBtn).performClick();
        assertEquals(333, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
        assertNull(shadowOf(editor).peekNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The grant is made in the shadow first and the callback is then called directly, as the
        // system would after the user answers.
        editor.onRequestPermissionsResult(333, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Saving and starting the share screen run asynchronously, so the test waits until a new
        // activity is queued.
        assertTrue(EditorScreens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("uri"));
        // The share screen gets the saved file's path in "uri"; the file must carry the
        // Portrait_image_ prefix and be non-empty.
        assertTrue(saved.getPath(), saved.getName().startsWith("Portrait_image_") && saved.length() > 0);
    }
}
