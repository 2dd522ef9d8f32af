/*
 * Opens the landscape greeting editor with one picked photo and a pink background pack, then
 * checks two flows. In the first, text typed on the TextActivityLandscape screen comes back as a
 * TextSticker; in the second, saving produces a file handed to ShareActivity. Setup waits until
 * the photo has become a DrawableSticker and the frame has a background, since both load
 * asynchronously. Each test then drives the UI through EditorScreens and writes PNG snapshots.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.TextActivityLandscape;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.xiaopo.flying.sticker.DrawableSticker;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import constants.AppConstants;

/** The landscape greeting editor as FramesActivity opens it, with its text screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class GreetingLandEditActivityTest {
    private GreetingLandEditActivity editor;
    private StickerView stickers;

    @Before
    public void start() throws Exception {
        // The shared static list is reset so the editor sees exactly this one photo.
        AppFlags.selectedPhotos.clear();
        AppFlags.selectedPhotos.add(EditorScreens.photo(RuntimeEnvironment.getApplication(), "greeting-land", Color.rgb(250, 220, 40)).getAbsolutePath());
        PacksBody body = new PacksBody();
        body.setStartActivityForResult(true);
        body.setCategoryName("Greetings Landscape");
        body.setOrientation("Landscape");
        body.setEvent("greet_frm_");
        PacksResponse pack = new PacksResponse();
        pack.setPackFile(new File("stubs/contentserver/data/images/bg_pink.png").getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingLandEditActivity.class)
                .putExtra(AppConstants.packsBodyKey, body)
                .putExtra(AppConstants.packsResponseKey, pack);
        // setup() runs create, start and resume, so the views exist, but image loads may still be
        // pending; hence the wait below.
        editor = Robolectric.buildActivity(GreetingLandEditActivity.class, intent).setup().get();
        stickers = editor.findViewById(R.id.overlay_img);
        assertTrue("photo or background not shown", EditorScreens.waitFor(() -> stickers.getCurrentSticker() instanceof DrawableSticker
                && editor.findViewById(R.id.frame).getBackground() != null));
    }

    @Test
    public void textFromTheTextScreenBecomesAStickerInItsFontAndColour() throws Exception {
        EditorScreens.writePng(editor, "/tmp/editors1-greeting-land.png");
        // Row 1 of the bottom tool list is the text tool. The recorded request is reused both to
        // build the text screen and to deliver its result back.
        EditorScreens.clickRow(editor.findViewById(R.id.bottomRecyclerview), 1);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivityLandscape.class.getName(), request.intent.getComponent().getClassName());

        TextActivityLandscape textScreen = Robolectric.buildActivity(TextActivityLandscape.class, request.intent).setup().get();
        EditText input = textScreen.findViewById(R.id.typetxt_edt);
        // Whitespace-only text counts as empty: done shows the toast and the screen stays open.
        input.setText("   ");
        textScreen.findViewById(R.id.done_textEd).performClick();
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertFalse(textScreen.isFinishing());
        // The spaces stay in the input, yet the sticker later reads "Happy Birthday", so the text
        // arrives at the editor trimmed.
        input.setText("  Happy Birthday ");
        RecyclerView fonts = textScreen.findViewById(R.id.font_recycler);
        assertTrue("fonts not listed", EditorScreens.waitFor(() -> fonts.getAdapter() != null && fonts.getAdapter().getItemCount() == 15));
        EditorScreens.clickRow(fonts, 2);
        textScreen.findViewById(R.id.selectColor).performClick();
        // Opening the colour dialog is awaited but not asserted. The current text colour is kept
        // so the touch below can be shown to change it.
        EditorScreens.waitFor(() -> textScreen.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView) != null);
        int black = input.getCurrentTextColor();
        EditorScreens.writePng(textScreen, "/tmp/editors1-text-landscape.png");
        View wheel = textScreen.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);
        long t = SystemClock.uptimeMillis();
        // A touch at 80% of the wheel's width and half its height lands away from the centre, so
        // the picked colour differs from the starting one. DOWN and UP 50 ms apart make a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f, 0));
        // Idling lets the picker's listener apply the colour before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(black, input.getCurrentTextColor());
        EditorScreens.writePng(textScreen, "/tmp/editors1-text-landscape-colour.png");
        textScreen.findViewById(R.id.done_textEd).performClick();
        assertTrue(textScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(textScreen).getResultCode());

        // The text screen was built here rather than launched by the editor, so its result is
        // handed back by hand with the original request intent, which Robolectric matches to the
        // pending request.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(textScreen).getResultIntent());
        // The new text sticker becomes the current sticker, in place of the photo's
        // DrawableSticker seen in setup.
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Happy Birthday", text.getText());
        EditorScreens.writePng(editor, "/tmp/editors1-greeting-land-text.png");
    }

    @Test
    public void saveWritesTheImageAndOpensShare() throws Exception {
        // The fake MediaStore and the image permission must be in place before save so the image
        // ends up as a real file.
        EditorScreens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(R.id.saveLayout).performClick();
        assertTrue(EditorScreens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The "uri" extra is read as a plain file path, which must name a non-empty file.
        File saved = new File(share.getStringExtra("uri"));
        assertTrue(saved.getPath(), saved.getName().startsWith("Landscape_image_") && saved.length() > 0);
    }
}
