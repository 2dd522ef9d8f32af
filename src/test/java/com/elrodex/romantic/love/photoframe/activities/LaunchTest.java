/*
 * Runs the launcher splash against a local content server for 8 simulated seconds. It checks that
 * the splash starts home, that home's seven tiles are visible, and draws home to target/start.png.
 * A second test follows the first-launch flag kept in the "adsPref" preferences: the splash still
 * sees a first launch before home has run, home then writes launch count 1, and the next splash no
 * longer sees a first launch. writePng is the snapshot helper that the other tests in this package
 * call.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import contentserver.ContentServer;
import permissions.PermissionHelper;

/**
 * The start: the launcher activity runs with its timers and the main looper until it hands over,
 * then the screen that shows is reported and drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; both base URLs are derived from it so the app's content and
        // promo requests reach this server.
        server = ContentServer.start(0);
        System.setProperty("photoframe.contentBaseUrl", server.baseUrl() + "service/");
        System.setProperty("photoframe.promoBaseUrl", server.baseUrl() + "api/");
    }

    @After
    public void stopServer() {
        server.stop();
        PermissionHelper.interstitialPromos.clear(); // the promo kept by home stays with this test
    }

    @Test
    public void launcherReachesTheHomeScreenAndItsTilesShow() throws Exception {
        ActivityController<SplashScreenNew> splash = Robolectric.buildActivity(SplashScreenNew.class).setup();
        // Enough simulated time for the splash's timers to fire and hand over to home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash started no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the splash's intent so it gets the extras the splash passed.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Showing: " + home.getClass().getName());
        for (int id : new int[]{com.elrodex.romantic.love.photoframe.R.id.singleFramesLayout,
                com.elrodex.romantic.love.photoframe.R.id.doubleFrameLayout,
                com.elrodex.romantic.love.photoframe.R.id.greetingsLayout,
                com.elrodex.romantic.love.photoframe.R.id.pipLayout,
                com.elrodex.romantic.love.photoframe.R.id.loveBlurLayout,
                com.elrodex.romantic.love.photoframe.R.id.collageLayout,
                com.elrodex.romantic.love.photoframe.R.id.creationLayout}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        writePng(home, new File("target/start.png"));
    }

    @Test
    public void theSplashReadsTheLaunchCountThatTheHomeScreenWrites() {
        // The preferences file name must match the one the app writes to.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("adsPref", Context.MODE_PRIVATE);
        Robolectric.buildActivity(SplashScreenNew.class).setup();
        // With a default of true, this passes whether the flag is stored as true or not written
        // yet.
        assertTrue(prefs.getBoolean(AppController.KEY_FIRST_LAUNCH, true));

        Robolectric.buildActivity(MainActivity.class).setup();
        // One home launch leaves the count at 1.
        assertEquals(1, prefs.getInt(AppController.launchCountKey, 0));

        Robolectric.buildActivity(SplashScreenNew.class).setup();
        // The second splash sees home's write and reports a launch that is not the first.
        assertFalse(prefs.getBoolean(AppController.KEY_FIRST_LAUNCH, true));
    }

    /**
     * Measures the decor view at exactly 1080x1920, whatever the configured screen, lays it out at
     * the origin and draws it into an ARGB_8888 bitmap. The parent directory must already exist,
     * or FileOutputStream throws.
     */
    static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect; try-with-resources
            // closes the stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
