/*
 * Opens each older selection screen with the intent the shop would send and waits for its list.
 * The list is made of the bundled frames, the content server's list and, when the intent names a
 * category, that category's frames. A tap on a row is followed to the editor intent or, for a
 * locked row, to the reward dialog. The helpers share the flow: open builds a screen, list waits
 * for an exact row count, badge scrolls to a row and reads its lock icon, tap clicks a row image,
 * and png writes a screenshot once the visible images have loaded. Server image URLs are the base
 * URL with "service/" replaced by "images/". The last test serves a cached error page for the list
 * request.
 */
package com.elrodex.romantic.love.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.elrodex.romantic.love.photoframe.mvvm.activities.ContentTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.Constants;
import com.elrodex.romantic.love.photoframe.double_frames_api.DoubleFrameSelectionBasic;
import com.elrodex.romantic.love.photoframe.double_frames_api.DoubleFrameSelectionTrend;
import com.elrodex.romantic.love.photoframe.frame_editors.DoubleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.EditorScreens;
import com.elrodex.romantic.love.photoframe.frame_editors.GreetingLandEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.GreetingPortEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.PIPEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.ShapesEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.SingleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.greetings_api.GreetingLandSelectionActivity;
import com.elrodex.romantic.love.photoframe.greetings_api.GreetingPortraitSelectionActivity;
import com.elrodex.romantic.love.photoframe.loveblur_api.LoveBlurBgSelectionActivity;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.pip_api.PipFrameSelectionActivity;
import com.elrodex.romantic.love.photoframe.single_frames_api.SingleSelectionBasic;
import com.elrodex.romantic.love.photoframe.single_frames_api.SingleSelectionTrend;
import com.esafirm.imagepicker.model.Image;
import com.module.shop.Helper.SharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import constants.AppConstants;
import contentserver.SharedContentServer;

/**
 * The older selection screens (*_api), started as the shop starts them: each lists its bundled
 * frames and those of the content server, hands a free frame to its editor, and keeps a locked one
 * locked when the rewarded video does not fill.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class SelectionScreensTest {
    /**
     * Base URL of the shared content server. Expected image URLs are built from it by replacing
     * "service/" with "images/".
     */
    private String server;

    @Before
    public void start() throws Exception {
        server = SharedContentServer.baseUrl();
    }

    @Test
    public void singleFramesListBundledShopAndServerFramesAndOpenTheEditorWithTheChosenFrame() throws Exception {
        // The shop starts the screen for an unlocked category (key set to true on reward)
        SharedHelper.putBooleanKey(RuntimeEnvironment.getApplication(), "Single_Basic_Frames", true);
        // The JSON string carries the shop category key and id, and open passes it as the
        // "jsonObjectFrames" extra.
        Activity basic = open(SingleSelectionBasic.class, "{\"key\":\"Single_Basic_Frames\",\"id\":\"144\"}");
        // 3 bundled, 3 of the server's list (Single_Frames), 3 of category 144
        RecyclerView list = list(basic, 9);
        png(basic, "single-basic");
        // Row 0 is expected to be a server frame, since its pack file starts with the server's
        // images URL. The assertion message shows the actual path.
        Intent editor = tap(basic, list, 0);
        assertEquals(SingleFramesEditActivity.class.getName(), editor.getComponent().getClassName());
        PacksResponse frame = editor.getParcelableExtra(AppConstants.packsResponseKey);
        assertTrue(frame.getPackFile(), frame.getPackFile().startsWith(server.replace("service/", "images/")));
        // In the editor it opened: pick a photo with the replace tool, then save; Share opens with the written image
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        EditorScreens.installMediaStore();
        SingleFramesEditActivity edit = Robolectric.buildActivity(SingleFramesEditActivity.class, editor).setup().get();
        // Row 0 of the bottom tool list is the replace tool, and it starts the picker.
        EditorScreens.clickRow(edit.findViewById(R.id.bottomRecyclerview), 0);
        Intent picker = shadowOf(edit).getNextStartedActivity();
        File photo = EditorScreens.photo(edit, "selection-photo", Color.rgb(250, 220, 40));
        // The picker result is a list under "imagePath" holding one Image built from the written
        // photo file.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imagePath",
                new ArrayList<>(List.of(new Image(3, photo.getName(), photo.getAbsolutePath())))));
        ImageView shown = edit.findViewById(R.id.collegviewOne);
        // The photo and the frame background load asynchronously, so both must be set before the
        // screenshot is written.
        waitFor(() -> shown.getDrawable() != null && edit.findViewById(R.id.frame).getBackground() != null);
        EditorScreens.writePng(edit, "target/selection-single-editor.png");
        // Save starts ShareActivity, and the file named in its "uri" extra must be non-empty.
        edit.findViewById(R.id.saveBtn).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("uri")).length() > 0);
        // No category extra is passed, so only the bundled frames and the server's trending list
        // appear.
        Activity trend = open(SingleSelectionTrend.class, null);
        // 2 bundled and the server's 3 Trending_Single_Frames; the rows after index 3 are locked
        RecyclerView trendList = list(trend, 5);
        // Row 4 is past index 3, so its lock badge must be visible.
        assertEquals(View.VISIBLE, badge(trendList, 4));
        // Tapping a locked row shows the reward dialog instead of starting an editor, so the
        // returned intent is not used.
        tap(trend, trendList, 4);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertNotNull("no reward dialog", reward);
        // No rewarded video fills here, so the toast reads "Ad Not Loaded" and the row keeps its
        // badge.
        reward.findViewById(R.id.watch_video).performClick();
        assertEquals("Ad Not Loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, badge(trendList, 4));

        // The editor's Frames tool lists the bundled single pack; the third frame comes back into the editor
        Drawable before = edit.findViewById(R.id.frame).getBackground();
        // Row 5 of the tool list is the Frames tool, which starts FramesActivity for a result.
        EditorScreens.clickRow(edit.findViewById(R.id.bottomRecyclerview), 5);
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        ActivityController<FramesActivity> controller = Robolectric.buildActivity(FramesActivity.class, request.intent);
        // The calling activity is set to the editor before setup, so FramesActivity sees the
        // editor as its caller.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), SingleFramesEditActivity.class));
        FramesActivity frames = controller.setup().get();
        RecyclerView packs = frames.findViewById(R.id.packRecycler);
        waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() >= 3);
        // Position 2 is the third frame of the bundled pack, which matches the expected 3.webp
        // below.
        packs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.framePackImage).performClick();
        // Picking a frame finishes FramesActivity, and its result intent carries the chosen pack.
        waitFor(frames::isFinishing);
        PacksResponse picked = shadowOf(frames).getResultIntent().getParcelableExtra(AppConstants.packsResponseKey);
        assertEquals("file:///android_asset/frames/single_frames/frames/frame/3.webp", picked.getPackFile());
        // The test delivers FramesActivity's result to the editor itself, using the original
        // request intent.
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
        // The check compares by reference, so it passes once the editor has set a new background
        // drawable.
        assertTrue("the new frame is not shown", waitFor(() -> edit.findViewById(R.id.frame).getBackground() != before));
    }

    @Test
    public void doubleFramesListBundledShopAndServerFramesAndOpenTheEditorWithBothMasks() throws Exception {
        // Sets the category key, as the shop does on reward, before the screen reads it.
        SharedHelper.putBooleanKey(RuntimeEnvironment.getApplication(), "Double_Basic_Frames", true);
        Activity basic = open(DoubleFrameSelectionBasic.class, "{\"key\":\"Double_Basic_Frames\",\"id\":\"149\"}");
        // 2 bundled, 3 of the server's list (Double_Frames), 3 of category 149
        RecyclerView list = list(basic, 8);
        png(basic, "double-basic");
        // Row 1 is the category's second frame, because the category's frames come last-first at
        // the top.
        Intent editor = tap(basic, list, 1);
        assertEquals(DoubleFramesEditActivity.class.getName(), editor.getComponent().getClassName());
        PacksResponse frame = editor.getParcelableExtra(AppConstants.packsResponseKey);
        // The category's frames come first, last one first: row 1 is its second, "Blue Pair"
        String images = server.replace("service/", "images/");
        // A double frame carries its image and two masks, read through getPackFile, getPackFrame
        // and getPackFrameSecond.
        assertEquals(List.of(images + "frame_blue.png", images + "mask_left.png", images + "mask_right.png"),
                List.of(frame.getPackFile(), frame.getPackFrame(), frame.getPackFrameSecond()));

        SharedHelper.putBooleanKey(RuntimeEnvironment.getApplication(), "Double_Trending_Frames", true);
        // The category key is set, yet row 4 below still opens the reward dialog and stays locked
        // when no video fills.
        Activity trend = open(DoubleFrameSelectionTrend.class, "{\"key\":\"Double_Trending_Frames\",\"id\":\"150\"}");
        // 1 bundled, 2 of the server's list (Trending_Double_Frames), 2 of category 150
        RecyclerView trendList = list(trend, 5);
        png(trend, "double-trend");
        tap(trend, trendList, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_video).performClick();
        assertEquals("Ad Not Loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, badge(trendList, 4));
    }

    @Test
    public void greetingsListBundledAndServerCardsAndOpenTheirEditors() throws Exception {
        // The greeting screens take no category extra, so each shows two bundled cards and the
        // server's two cards.
        Activity portrait = open(GreetingPortraitSelectionActivity.class, null);
        // 2 bundled and the server's 2 greeting_portrait cards
        RecyclerView list = list(portrait, 4);
        png(portrait, "greeting-portrait");
        // The list is shown last first: the server's second card, then its first, then the bundled ones
        Intent editor = tap(portrait, list, 0);
        assertEquals(GreetingPortEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(server.replace("service/", "images/") + "frame_gold.png",
                ((PacksResponse) editor.getParcelableExtra(AppConstants.packsResponseKey)).getPackFile());

        Activity landscape = open(GreetingLandSelectionActivity.class, null);
        RecyclerView landList = list(landscape, 4);
        png(landscape, "greeting-landscape");
        // The landscape list has the same order, so row 0 is the server's second card,
        // frame_red.png.
        editor = tap(landscape, landList, 0);
        assertEquals(GreetingLandEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(server.replace("service/", "images/") + "frame_red.png",
                ((PacksResponse) editor.getParcelableExtra(AppConstants.packsResponseKey)).getPackFile());
    }

    @Test
    public void pipFramesOpenThePickerAndThenTheEditorWithThePhotoAndTheFrame() throws Exception {
        Activity screen = open(PipFrameSelectionActivity.class, null);
        // 2 bundled and the server's 2 Pip_Frames
        RecyclerView list = list(screen, 4);
        png(screen, "pip");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Tapping a PiP row starts PickerActivity for a result instead of an editor, with the
        // media permission already granted.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        ArrayList<Image> picked = new ArrayList<>(List.of(new Image(7, "photo.jpg", "/sdcard/Pictures/photo.jpg")));
        // The screen is expected to pass the picked path under mainImagePathKey and to give the
        // frame the bundled mask masks/2.webp.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imagePath", picked));
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(PIPEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/Pictures/photo.jpg", editor.getStringExtra(AppFlags.mainImagePathKey));
        PacksResponse frame = editor.getParcelableExtra(AppConstants.packsResponseKey);
        assertEquals("file:///android_asset/frames/pip_frames/frames/masks/2.webp", frame.getPackFrame());
    }

    @Test
    public void loveBlurBackgroundsListBundledAndServerOnesAndOpenTheShapesEditor() throws Exception {
        Activity screen = open(LoveBlurBgSelectionActivity.class, null);
        // 2 bundled and the server's 2 LoveBlur_Backgrounds
        RecyclerView list = list(screen, 4);
        png(screen, "loveblur");
        // Row 2 is a server background, and its pack file ends with bg_pink.png.
        Intent editor = tap(screen, list, 2);
        assertEquals(ShapesEditActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(((PacksResponse) editor.getParcelableExtra(AppConstants.packsResponseKey)).getPackFile().endsWith("/images/bg_pink.png"));
        // The editor blurs the chosen background (a plain colour stays that colour), not its default one
        ImageView blur = Robolectric.buildActivity(ShapesEditActivity.class, editor).setup().get().findViewById(R.id.blurBG);
        waitFor(() -> blur.getDrawable() != null);
        // Takes the pixel at (50, 50) of the blurred bitmap and compares it with the source image
        // read from the stub server's data directory. Because the source is a plain colour,
        // blurring keeps that colour.
        int shown = ((BitmapDrawable) blur.getDrawable()).getBitmap().getPixel(50, 50);
        int chosen;
        try (FileInputStream in = new FileInputStream("stubs/contentserver/data/images/bg_pink.png")) {
            chosen = BitmapFactory.decodeStream(in).getPixel(5, 5);
        }
        // The channel differences must add up to less than 12. For example, shown (250,180,200)
        // against chosen (255,182,203) gives 5 + 2 + 3 = 10 and passes. The failure message is the
        // shown colour in hex.
        assertTrue(Integer.toHexString(shown), Math.abs(Color.red(shown) - Color.red(chosen)) + Math.abs(Color.green(shown) - Color.green(chosen))
                + Math.abs(Color.blue(shown) - Color.blue(chosen)) < 12);
    }

    @Test
    public void anErrorPageInsteadOfTheServersListLeavesTheBundledAndCategoryFrames() throws Exception {
        // The list request answered by a cached error page, text without braces
        DiskBasedCache cache = new DiskBasedCache(new File(RuntimeEnvironment.getApplication().getCacheDir(), "volley"));
        cache.initialize();
        Cache.Entry page = new Cache.Entry();
        page.data = "<html>Service Unavailable</html>".getBytes();
        // A ttl and softTtl of Long.MAX_VALUE keep Volley from treating the entry as expired or
        // due for refresh, so no network fetch replaces it.
        page.ttl = page.softTtl = Long.MAX_VALUE;
        cache.put(Constants.custom_Banner_ads_link, page);
        // Unlocks the three categories so their category frames are still requested and counted.
        SharedHelper.putBooleanKey(RuntimeEnvironment.getApplication(), "Single_Basic_Frames", true);
        SharedHelper.putBooleanKey(RuntimeEnvironment.getApplication(), "Double_Basic_Frames", true);
        SharedHelper.putBooleanKey(RuntimeEnvironment.getApplication(), "Double_Trending_Frames", true);
        try {
            // Each expected count is the earlier count minus the server list: 9-3=6, 5-3=2, 8-3=5,
            // 5-2=3, and 4-2=2 for the greeting, PiP and blur screens.
            list(open(SingleSelectionBasic.class, "{\"key\":\"Single_Basic_Frames\",\"id\":\"144\"}"), 6);
            list(open(SingleSelectionTrend.class, null), 2);
            list(open(DoubleFrameSelectionBasic.class, "{\"key\":\"Double_Basic_Frames\",\"id\":\"149\"}"), 5);
            list(open(DoubleFrameSelectionTrend.class, "{\"key\":\"Double_Trending_Frames\",\"id\":\"150\"}"), 3);
            list(open(GreetingPortraitSelectionActivity.class, null), 2);
            list(open(GreetingLandSelectionActivity.class, null), 2);
            list(open(PipFrameSelectionActivity.class, null), 2);
            list(open(LoveBlurBgSelectionActivity.class, null), 2);
        } finally {
            // The cache is cleared in finally, so the error page does not reach later tests even
            // when an assertion fails.
            cache.clear();
        }
    }

    private static Activity open(Class<? extends Activity> screen, String shopCategory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With a null category no extra is added, and the screen lists only bundled and server
        // rows.
        if (shopCategory != null) intent.putExtra("jsonObjectFrames", shopCategory);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_vertical);
        // The wait is for an exact count, so a list that is still filling does not pass early.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // waitFor can give up after a timeout, so the count is asserted again here. It reports 0
        // when no adapter was ever set.
        assertEquals(count, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
        return list;
    }

    private static int badge(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list scrolls
        // first and then waits for the holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.locked_lightening).getVisibility();
    }

    /** Taps the frame's picture and returns the screen it opens, if any. */
    private static Intent tap(Activity screen, RecyclerView list, int position) throws InterruptedException {
        // badge is called here only for its scroll and wait, and its return value is ignored.
        badge(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageview1).performClick();
        // Waits for either a started activity or a dialog. When only a dialog appears, the method
        // returns null.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void png(Activity activity, String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_vertical);
        // Every attached row's image must have a drawable. With no children attached the check
        // passes at once.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.imageview1)).getDrawable() == null) return false;
            }
            return true;
        });
        // The screenshot is written to target/selection-<name>.png.
        EditorScreens.writePng(activity, "target/selection-" + name + ".png");
    }
}
