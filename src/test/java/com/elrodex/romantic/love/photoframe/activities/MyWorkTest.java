/*
 * Saves small JPEGs into Pictures/True Love Frames on Robolectric's external storage, opens MyWork
 * and checks each tab's RecyclerView count by file name prefix. The tab tests expect one Portrait_
 * file in CreationsFragment2, two Landscape_ files in CreationsFragment and notes.jpg in neither.
 * Tapping a portrait thumbnail starts ShareActivity with that file's path once the interstitial's
 * timeout has passed. With nothing saved, each tab shows its empty view, whose lets-start button
 * opens the matching frame category. tab() finds each tab's fragment by exact class among those
 * the fragment manager holds.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.fragment.CreationsFragment;
import app.fragment.CreationsFragment2;
import constants.AppConstants;

/** My Work lists the images saved in Pictures/True Love Frames: portrait and landscape tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {

    private static File save(String name, int color) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/True Love Frames");
        // mkdirs returns false when the folder already exists, which is harmless here.
        folder.mkdirs();
        File file = new File(folder, name);
        // A 60x80 bitmap filled with one color and written as JPEG at quality 90; only the name
        // decides which tab lists it.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static MyWork open() {
        MyWork myWork = Robolectric.buildActivity(MyWork.class, new Intent()).setup().get();
        // Gives the tabs a second to read the folder and fill their lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return myWork;
    }

    private static View tab(MyWork myWork, Class<? extends Fragment> type) {
        for (Fragment f : myWork.getSupportFragmentManager().getFragments()) {
            // Compares classes with ==, so a subclass of the requested fragment would not match.
            if (f.getClass() == type) return f.getView();
        }
        // Fails the test when no fragment of that class is attached.
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void eachTabListsItsSavedImagesAndATapSharesOne() throws Exception {
        // The portrait file is kept to compare its absolute path with the share extra.
        File portrait = save("Portrait_image_20260101_101010_.jpg", 0xFFE91E63);
        save("Landscape_image_20260101_111111_.jpg", 0xFF3F51B5);
        save("Landscape_image_20260102_121212_.jpg", 0xFF009688);
        // No Portrait_ or Landscape_ prefix, so the two counts below (1 and 2) show it is listed
        // in neither tab.
        save("notes.jpg", 0xFF000000);
        MyWork myWork = open();
        LaunchTest.writePng(myWork, new File("/tmp/home-mywork-portrait.png"));
        RecyclerView portraits = tab(myWork, CreationsFragment2.class).findViewById(R.id.rv_savedimages);
        assertEquals(1, portraits.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) tab(myWork, CreationsFragment.class)
                .findViewById(R.id.rv_savedimages)).getAdapter().getItemCount());

        myWork.findViewById(R.id.landscape_tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A static field, so its value here is whatever the last MyWork set, 1 after the landscape
        // tab.
        assertEquals(1, MyWork.currentPage);
        LaunchTest.writePng(myWork, new File("/tmp/home-mywork-landscape.png"));

        myWork.findViewById(R.id.portrait_tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LaunchTest.writePng(myWork, new File("/tmp/home-mywork-portrait.png"));
        // The first child of the portrait list is the only saved portrait.
        portraits.getChildAt(0).findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the interstitial's timeout
        Intent share = shadowOf(myWork).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the file's absolute path under "uri" and the caller's name under
        // "activities".
        assertEquals(portrait.getAbsolutePath(), share.getStringExtra("uri"));
        assertEquals("MyCreationsActivity", share.getStringExtra("activities"));
    }

    @Test
    public void withNothingSavedLetsStartOpensTheFramesOfTheTab() throws Exception {
        MyWork myWork = open();
        LaunchTest.writePng(myWork, new File("/tmp/home-mywork-empty.png"));
        View portraitTab = tab(myWork, CreationsFragment2.class);
        // An empty portrait tab shows its no-images view, and the native ad container stays GONE.
        assertEquals(View.VISIBLE, portraitTab.findViewById(R.id.rlnoview).getVisibility());
        assertEquals(View.GONE, myWork.findViewById(R.id.native_container).getVisibility());

        portraitTab.findViewById(R.id.lets_start).performClick();
        Intent next = shadowOf(myWork).getNextStartedActivity();
        assertEquals(FrameCategoryActivity.class.getName(), next.getComponent().getClassName());
        // The portrait tab starts with categoryNames[0]; the landscape tab below starts with
        // categoryNames[1].
        assertEquals(AppConstants.categoryNames[0],
                ((PacksBody) next.getParcelableExtra(AppConstants.packsBodyKey)).getCategoryName());

        tab(myWork, CreationsFragment.class).findViewById(R.id.lets_start).performClick();
        next = shadowOf(myWork).getNextStartedActivity();
        assertEquals(AppConstants.categoryNames[1],
                ((PacksBody) next.getParcelableExtra(AppConstants.packsBodyKey)).getCategoryName());
    }
}
