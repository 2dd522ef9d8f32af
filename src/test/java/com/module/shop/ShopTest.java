/*
 * Drives the shop module's MainActivity under Robolectric, starting it by class name inside the
 * app's package, and calls SharedContentServer.baseUrl() before the screen is built. The helper
 * methods poll the main looper until a tab page's list fills, open a category by its row, and tap
 * a row's thumbnail until the popup grid shows its items. Another helper answers the photo picker
 * with a generated pink JPEG. The tests check that a locked frame stays locked when the rewarded
 * video cannot load. They also check that categories flagged as unlocked in SharedHelper or
 * FontsFetch open their selection screen or go through the picker to ShapesEditActivity.
 */
package com.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.frame_editors.ShapesEditActivity;
import com.esafirm.imagepicker.model.Image;
import com.module.shop.Activity.MainActivity;
import com.module.shop.Fragment.FragmentFontsSub;
import com.module.shop.Fragment.PopupFragment;
import com.module.shop.Helper.Constant;
import com.module.shop.Helper.SharedHelper;
import com.module.shop.Utils.FontsFetch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.SharedContentServer;

/** The shop, started by an Intent naming its MainActivity, against the content server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    /**
     * The package that expected activity class names are built on, as APP plus a suffix.
     */
    private static final String APP = "com.elrodex.romantic.love.photoframe";
    private MainActivity shop;
    /**
     * A 300 by 300 pink JPEG written to the cache dir before each test; pick() hands its path back
     * as the chosen photo.
     */
    private File photo;

    @Before
    public void openShop() throws Exception {
        // Called for its effect before the shop is built; the returned URL is not kept.
        SharedContentServer.baseUrl();
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rose.jpg");
        Bitmap rose = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        new Canvas(rose).drawColor(Color.rgb(233, 30, 99));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            rose.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().setClassName(APP, "com.module.shop.Activity.MainActivity");
        shop = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 200 rounds, each idling the main looper, checking, then sleeping 25 ms. That
     * gives about five seconds before it returns false.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /**
     * Ten rounds of idling with 20 ms sleeps, about 200 ms in all, so work that posts back later
     * than one idle still runs.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The same fixed 1080 by 1920 render as the other tests. Files go to a target folder under the
     * working directory, created if absent, with names of the form shop-<name>.png.
     */
    private static void png(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", "shop-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The filled list of the newest tab page named tab (the pages are fragments of the shown category's fragment). */
    private RecyclerView page(String tab) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no list for " + tab, waitFor(() -> {
            List<Fragment> pages = new ArrayList<>();
            // Tab pages sit one level down, as child fragments of each top-level fragment.
            for (Fragment f : shop.getSupportFragmentManager().getFragments()) pages.addAll(f.getChildFragmentManager().getFragments());
            for (Fragment f : pages) {
                Bundle args = f.getArguments();
                // A fonts page matches only the name "Fonts". Any other page matches when the
                // string form of any of its argument values equals the tab name, for example an
                // argument holding "Single".
                boolean named = f instanceof FragmentFontsSub ? tab.equals("Fonts")
                        : args != null && args.keySet().stream().anyMatch(k -> tab.equals(String.valueOf(args.get(k))));
                // There is no break, so a later matching page overwrites an earlier one.
                if (named && f.getView() != null) list[0] = f.getView().findViewById(R.id.recycler_subCategory);
            }
            return list[0] != null && list[0].getChildCount() > 0;
        }));
        return list[0];
    }

    private void openCategory(int position) throws InterruptedException {
        RecyclerView categories = shop.findViewById(R.id.recyclerViewMainCategory);
        // The row must already be bound, because findViewHolderForAdapterPosition returns null for
        // a row that is not laid out.
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the row's thumbnail and waits for the popup to show the category's items (the first one's image loaded). */
    private PopupFragment openPopup(RecyclerView list, int row, int items) throws InterruptedException {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image_url).performClick();
        PopupFragment[] popup = new PopupFragment[1];
        assertTrue("the popup did not fill", waitFor(() -> {
            // Looked up by tag on every round, because the popup may not have been added yet right
            // after the tap.
            popup[0] = (PopupFragment) shop.getSupportFragmentManager().findFragmentByTag("popupFragment");
            if (popup[0] == null || popup[0].view == null) return false;
            RecyclerView grid = popup[0].view.findViewById(R.id.recycler);
            // Filled means the adapter holds exactly the expected count, at least one cell is laid
            // out, and the first cell, cast to ImageView, has a drawable.
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == items && grid.getChildCount() > 0
                    && ((ImageView) grid.getChildAt(0)).getDrawable() != null;
        }));
        return popup[0];
    }

    /** What the photo picker (PickerActivity) answers: the chosen photo under "imagePath". */
    private Intent pick(String expectedCaller) {
        // Consumes the pending for-result start, which must be PickerActivity asking for one photo
        // with checkPhoto set.
        ShadowActivity.IntentForResult picker = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(APP + ".activities.PickerActivity", picker.intent.getComponent().getClassName());
        assertTrue(picker.intent.getBooleanExtra("checkPhoto", false));
        assertEquals(1, picker.intent.getIntExtra("maxPhotos", 0));
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(1, "rose.jpg", photo.getPath()));
        // The shop must then start ShapesEditActivity itself, with the path under MainImagePath
        // and the caller kind (sticker, shape or font) under clickActionName.
        shadowOf(shop).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("imagePath", images));
        Intent editor = shadowOf(shop).getNextStartedActivity();
        assertEquals(APP + ".frame_editors.ShapesEditActivity", editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra("MainImagePath"));
        assertEquals(expectedCaller, editor.getStringExtra("clickActionName"));
        return editor;
    }

    @Test
    public void framesListTheServersCategoriesALockedOneStaysLockedWithoutAVideoAndAnUnlockedOneOpensItsSelectionScreen() throws Exception {
        RecyclerView single = page("Single");
        assertEquals(2, single.getAdapter().getItemCount());
        View first = single.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Basic Single Frames", ((TextView) first.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("FREE", ((Button) first.findViewById(R.id.usebtn)).getText().toString());
        png(shop.getWindow().getDecorView(), "frames");

        PopupFragment popup = openPopup(single, 0, 3);
        png(popup.getDialog().getWindow().getDecorView(), "frames-popup");
        popup.view.findViewById(R.id.imageViewDownloadFree).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        png(ask.getWindow().getDecorView(), "rewarded-dialog");
        // With no ad loaded, this tap shows a toast, the unlock flag stays false and no screen
        // starts.
        ask.findViewById(R.id.watch_video).performClick();
        idle();
        assertEquals("Ad Not Loaded", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedHelper.getBooleanKey(shop, "Single_Basic_Frames"));
        assertNull(shadowOf(shop).getNextStartedActivity());

        // A category whose video was watched before opens its selection screen with the category.
        SharedHelper.putBooleanKey(shop, "Double_Basic_Frames", true);
        RecyclerView doubles = page("Double");
        assertEquals("Basic Double Frames", ((TextView) doubles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_txt)).getText().toString());
        popup = openPopup(doubles, 0, 3);
        popup.view.findViewById(R.id.imageViewDownloadFree).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(APP + ".double_frames_api.DoubleFrameSelectionBasic", next.getComponent().getClassName());
        // The category reaches the selection screen as a JSON string whose id is 149 and whose key
        // equals the flag name set above.
        JSONObject category = new JSONObject(next.getStringExtra("jsonObjectFrames"));
        assertEquals("149", category.getString("id"));
        assertEquals("Double_Basic_Frames", category.getString("key"));
    }

    @Test
    public void unlockedStickersAndShapesOpenThePickerThenTheShapesEditorWithThePhoto() throws Exception {
        // Both categories are flagged unlocked up front, so their buttons read USE and their
        // popups lead to the picker.
        SharedHelper.putBooleanKey(shop, "Trending_Heart_Stickers", true);
        SharedHelper.putBooleanKey(shop, "Shapes_Heart_Shapes", true);
        // In these tests, category rows 1, 2 and 3 lead to the Trending, Shapes and Fonts pages.
        // Row 0 is the one whose Single page is shown at start.
        openCategory(1);
        RecyclerView stickers = page("Trending");
        png(shop.getWindow().getDecorView(), "stickers");
        assertEquals("USE", ((Button) stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.usebtn)).getText().toString());
        openPopup(stickers, 0, 2).view.findViewById(R.id.imageViewDownloadFree).performClick();
        // The editor opens with the picked photo, which the shop hands on as a file path.
        ShapesEditActivity editor = Robolectric.buildActivity(ShapesEditActivity.class, pick("sticker")).setup().get();
        ImageView photoView = editor.findViewById(R.id.user_img);
        assertTrue(waitFor(() -> photoView.getDrawable() != null));
        png(editor.getWindow().getDecorView(), "editor");

        openCategory(2);
        RecyclerView shapes = page("Shapes");
        png(shop.getWindow().getDecorView(), "shapes");
        PopupFragment popup = openPopup(shapes, 1, 2);
        png(popup.getDialog().getWindow().getDecorView(), "shapes-popup");
        popup.view.findViewById(R.id.imageViewDownloadFree).performClick();
        pick("shape");
    }

    @Test
    public void fontsListTheBundledFontsAndAnUnlockedFontGoesThroughThePickerToTheEditor() throws Exception {
        openCategory(3);
        RecyclerView fonts = page("Fonts");
        png(shop.getWindow().getDecorView(), "fonts");
        assertEquals(3, fonts.getAdapter().getItemCount());
        assertEquals("FREE", ((Button) fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.free_btn)).getText().toString());
        // Tapping a locked font shows a dialog and starts no picker.
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(shop).getNextStartedActivityForResult());

        // Once the first font's video was watched, a font opens the picker and then the editor.
        FontsFetch.saveStatus("shop_font_1", true);
        // The test switches to category 0 and back to 3 before reading the page again, and page()
        // keeps the last matching page it finds.
        openCategory(0);
        openCategory(3);
        fonts = page("Fonts");
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tapped font name is stored as a one-element list string in the form "[" + name +
        // "]", the shape List.toString gives.
        assertEquals("[" + Constant.fontsArray[1] + "]", SharedHelper.getKey(shop, "arrayListFontsShop"));
        pick("font");
    }
}
