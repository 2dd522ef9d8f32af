/*
 * Clicks each home tile and checks which activity it starts and with what extras. Before each
 * test, startHome starts the content server on a free port and points both the content and the
 * promo base URLs at it. It then builds home, idles 2 s and clears whatever home started while
 * launching. clickTile waits out the interstitial's timeout, and nextScreen answers a promo screen
 * with RESULT_OK, so callers get the tile's own screen whether or not a promo arrived. Tiles
 * needing storage first request permission with code 333, which the tests grant and deliver to
 * onRequestPermissionsResult by hand.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.puzzlecollage.CollageTemplates;
import com.example.mobileads.crosspromo.scripts.CrossPromoInterstitialAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import app.picker.ImagePickerActivity;
import constants.AppConstants;
import contentserver.ContentServer;
import permissions.PermissionHelper;

/** Each home tile, after the interstitial that never fills (and the promo, if any), opens the screen its code names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTilesTest {
    private ContentServer server;
    private MainActivity home;

    @Before
    public void startHome() throws Exception {
        server = ContentServer.start(0);
        System.setProperty("photoframe.contentBaseUrl", server.baseUrl() + "service/");
        System.setProperty("photoframe.promoBaseUrl", server.baseUrl() + "api/");
        home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle(2);
        // Leaves only intents started by the test's own clicks.
        shadowOf(home).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
        PermissionHelper.interstitialPromos.clear(); // the promo kept by home stays with this test
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent clickTile(int id) {
        home.findViewById(id).performClick();
        idle(5); // the interstitial's 4 s timeout
        return nextScreen();
    }

    /** The next screen home starts, past the interstitial promo (closed) when the promo server's answer came in time. */
    private Intent nextScreen() {
        // Only one promo is skipped; if nothing was started this returns null.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(CrossPromoInterstitialAdsActivity.class.getName())) {
            // RESULT_OK with no data stands for the promo being closed, after which home goes on
            // to the tile's screen.
            shadowOf(home).receiveResult(next, Activity.RESULT_OK, null);
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void frameTilesOpenTheirCategoriesPipItsSubFramesAndCollageItsTemplates() throws Exception {
        LaunchTest.writePng(home, new File("/tmp/home-main.png"));
        // Paired by index with categories: tile i expects categoryNames[categories[i]], so
        // pipLayout (i = 3) expects index 4 and index 3 is never checked.
        int[] tiles = {R.id.singleFramesLayout, R.id.doubleFrameLayout, R.id.greetingsLayout, R.id.pipLayout};
        int[] categories = {0, 1, 2, 4};
        for (int i = 0; i < tiles.length; i++) {
            Intent next = clickTile(tiles[i]);
            // The first three tiles open FrameCategoryActivity; pipLayout, at i = 3, opens
            // SubFramesActivity.
            String expected = i < 3 ? "mvvm.activities.FrameCategoryActivity" : "mvvm.activities.SubFramesActivity";
            assertEquals("com.elrodex.romantic.love.photoframe." + expected, next.getComponent().getClassName());
            // The PacksBody parcelable extra carries the category the next screen lists.
            PacksBody body = next.getParcelableExtra(AppConstants.packsBodyKey);
            assertEquals(AppConstants.categoryNames[categories[i]], body.getCategoryName());
            System.out.println("tile " + home.getResources().getResourceEntryName(tiles[i]) + " -> "
                    + next.getComponent().getShortClassName() + " category " + body.getCategoryName());
        }
        Intent collage = clickTile(R.id.collageLayout);
        assertEquals(CollageTemplates.class.getName(), collage.getComponent().getClassName());
        System.out.println("tile collageLayout -> " + collage.getComponent().getShortClassName());
        // The collage screen is built from the tile's intent only to draw it.
        LaunchTest.writePng(Robolectric.buildActivity(CollageTemplates.class, collage).setup().get(),
                new File("/tmp/home-collage-templates.png"));
    }

    @Test
    public void myWorkAsksForStorageFirstAndOpensOnceGranted() {
        // Without the permission the tile starts nothing; it only requests storage access.
        assertNull(clickTile(R.id.creationLayout));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(333, request.requestCode);
        // The first permission asked for is READ_MEDIA_IMAGES.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);

        // Granting in the application's shadow makes later permission checks pass, which is why
        // the second click opens My Work at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(333, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWork.class.getName(), next.getComponent().getClassName());
        System.out.println("tile creationLayout -> " + next.getComponent().getShortClassName());

        // With the permission held, the tile opens My Work at once.
        assertEquals(MyWork.class.getName(), clickTile(R.id.creationLayout).getComponent().getClassName());
    }

    @Test
    public void loveBlurAsksForStorageThenPicksAnImageAndOpensTheShapesEditorWithIt() {
        // Clicked directly rather than through clickTile, since the permission request comes
        // before any wait.
        home.findViewById(R.id.loveBlurLayout).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(333, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(333, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(5);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Once the grant arrives, home starts the picker for a result with request code 23.
        assertEquals(23, picker.requestCode);
        // Clears the picker intent so the cancelled pick can be checked against an empty queue.
        shadowOf(home).clearNextStartedActivities();

        // A cancelled pick opens nothing.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle(5);
        assertNull(shadowOf(home).getNextStartedActivity());

        // The picker screen hands on what the system picker chose.
        ImagePickerActivity pickerScreen = Robolectric.buildActivity(ImagePickerActivity.class, picker.intent).setup().get();
        Intent systemPick = shadowOf(pickerScreen).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(pickerScreen).receiveResult(systemPick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picker's result is relayed to home under the original picker intent so it is matched
        // to request 23.
        shadowOf(home).receiveResult(picker.intent, shadowOf(pickerScreen).getResultCode(),
                shadowOf(pickerScreen).getResultIntent());
        idle(5);
        // nextScreen, because the interstitial promo may come before the editor.
        Intent next = nextScreen();
        assertNotNull("the pick opened nothing", next);
        assertEquals("com.elrodex.romantic.love.photoframe.frame_editors.ShapesEditActivity",
                next.getComponent().getClassName());
        // The picked Uri reaches the editor unchanged as a string under mainImagePathKey.
        assertEquals(picked.toString(), next.getStringExtra(AppFlags.mainImagePathKey));
        System.out.println("tile loveBlurLayout -> picker (23) -> " + next.getComponent().getShortClassName()
                + " " + AppFlags.mainImagePathKey + "=" + next.getStringExtra(AppFlags.mainImagePathKey));
    }
}
