/*
 * Checks that the single-frames tile shows the cross-promo interstitial before its own screen when
 * the local promo server offers a promo, and skips straight to that screen when the server offers
 * none. home() starts the content server on a free port and points the promo base URL property at
 * it. It runs the splash for 8 simulated seconds, builds home from the intent the splash started,
 * and waits until home's view model holds a promo success. The system properties and
 * PermissionHelper.interstitialPromos are static and shared between tests, so home() and
 * stopServer both clear the promo list.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryActivity;
import com.example.mobileads.crosspromo.scripts.CrossPromoInterstitialAdsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import permissions.PermissionHelper;
import result.PromoResult;

/** A home tile shows the main placement's interstitial promo first, when the promo server has one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossPromoInterstitialTest {
    /**
     * A fresh directory for each test, deleted afterwards; only the no-promo test writes a
     * catalogue into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set only in home(), so every test must call home() before stopServer dereferences it.
     */
    private ContentServer server;

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("contentserver.data");
        PermissionHelper.interstitialPromos.clear();
    }

    /** Home as the splash opens it, once its promo request is answered. */
    private MainActivity home() throws Exception {
        // Port 0 lets the system pick a free port, so the promo URL below is built from baseUrl()
        // rather than a fixed address.
        server = ContentServer.start(0);
        System.setProperty("photoframe.promoBaseUrl", server.baseUrl() + "api/");
        PermissionHelper.interstitialPromos.clear();
        SplashScreenNew splash = Robolectric.buildActivity(SplashScreenNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Home is built from the splash's own intent so it receives whatever extras the splash
        // passes on.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The promo request is answered on a server thread, so this needs waitFor's mix of looper
        // idling and real sleeps, not a single idle.
        assertTrue(waitFor(() -> home.lanviTecViewModel.getLanviTecAds().getValue() instanceof PromoResult.Success));
        shadowOf(home).clearNextStartedActivities(); // the notification permission request
        return home;
    }

    /**
     * Polls up to 200 times, each round idling 100 ms of simulated time and sleeping 20 ms of real
     * time (at most about 20 s simulated, 4 s real), and returns the final check for the caller to
     * assert.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static Intent clickTile(MainActivity home) {
        home.findViewById(R.id.singleFramesLayout).performClick();
        // Returns null when home started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the interstitial ad's timeout
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theTileShowsThePromoAndItsScreenOpensOnClose() throws Exception {
        MainActivity home = home();
        Intent promoIntent = clickTile(home);
        // The first screen started is the promo, not the tile's category screen.
        assertEquals(CrossPromoInterstitialAdsActivity.class.getName(), promoIntent.getComponent().getClassName());

        CrossPromoInterstitialAdsActivity promo = Robolectric.buildActivity(CrossPromoInterstitialAdsActivity.class, promoIntent).setup().get();
        FrameLayout imageLayout = promo.findViewById(com.example.mobileads.R.id.ad_image_layout);
        // The image loads asynchronously; the layout's first child is expected to be an ImageView.
        assertTrue("the promo image did not load", waitFor(() -> ((ImageView) imageLayout.getChildAt(0)).getDrawable() != null));
        LaunchTest.writePng(promo, new File("target/cross-promo.png"));
        imageLayout.performClick();
        // Clicking the promo image opens a store VIEW intent for the promoted app.
        Intent store = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.elrodex.pip.camera"));
        assertNull("the tile's screen opened before the promo closed", shadowOf(home).getNextStartedActivity());

        promo.findViewById(com.example.mobileads.R.id.close_ad_btn).performClick();
        assertTrue(promo.isFinishing());
        // Robolectric does not route results between separately built activities, so the promo's
        // result code and data are handed back to home by hand.
        shadowOf(home).receiveResult(promoIntent, shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
        // Only after that result does home open the tile's screen.
        assertEquals(FrameCategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoPromoOnTheServerTheTileOpensItsScreenAtOnce() throws Exception {
        // A catalogue with no apps and an empty default placement, so the server has no promo to
        // give.
        Files.writeString(tmp.getRoot().toPath().resolve("crosspromo.json"), "{\"apps\": {}, \"placements\": {\"default\": []}}");
        // Set before home() starts the server.
        System.setProperty("contentserver.data", tmp.getRoot().getPath());
        assertEquals(FrameCategoryActivity.class.getName(), clickTile(home()).getComponent().getClassName());
    }
}
