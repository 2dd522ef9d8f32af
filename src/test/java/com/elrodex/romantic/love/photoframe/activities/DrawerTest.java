/*
 * Opens home's navigation drawer through the toolbar icon, clicks each header item and checks the
 * intent or toast it produces. It then marks a product as bought through the billing test hooks
 * and checks that home hides its pro offers. getNextStartedActivity pops one intent per call, so
 * each click is checked right after it. The test purchases, BillingHelper.premiumStatus and
 * AppController.isPremium are static, so reset clears them after each test so that a pro state
 * cannot carry into the next.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import billing.BillingHelper;
import billing.BillingManager;
import java.time.Duration;

/** The drawer's items (share, privacy policy, more apps, rate us, go premium) and the toolbar's pro icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

    @After
    public void reset() {
        BillingClient.clearPurchasesForTest();
        BillingHelper.premiumStatus.setValue(false);
        AppController.isPremium = false;
    }

    private static void idle() {
        // Two simulated seconds, enough here for posted work and the drawer animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The drawer slides from draws (DrawerLayout.computeScroll), so the screen is drawn while it goes. */
    private static void settle(MainActivity home) throws Exception {
        // Idles and draws three times; the slide only advances when computeScroll runs during a
        // draw. Without drawing, the drawer would not reach its open or closed state.
        for (int i = 0; i < 3; i++) {
            idle();
            // The file name follows the drawer's current state, so each draw overwrites the open
            // or closed snapshot.
            LaunchTest.writePng(home, new File("/tmp/home-drawer-" + (drawerOf(home).isDrawerOpen(Gravity.START) ? "open" : "closed") + ".png"));
        }
    }

    private static DrawerLayout drawerOf(MainActivity home) {
        return home.findViewById(R.id.drawer_layout);
    }

    @Test
    public void drawerItemsOpenWhatTheyName() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
        // Drops whatever home started while launching, so later getNextStartedActivity calls see
        // only the clicks below.
        shadowOf(home).clearNextStartedActivities();
        DrawerLayout drawer = drawerOf(home);
        home.findViewById(R.id.id_drawer).performClick();
        settle(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        home.findViewById(R.id.id_drawer).performClick(); // the same icon closes it
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Opened a third time so the header items below can be clicked.
        home.findViewById(R.id.id_drawer).performClick();
        settle(home);
        // The items are views in the first header of the NavigationView, not menu entries.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);

        header.findViewById(R.id.share_container).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the store id of the app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));

        header.findViewById(R.id.privacy_policy_container).performClick();
        assertEquals("http://appmaker.example/privacy-policy.html",
                shadowOf(home).getNextStartedActivity().getDataString());

        header.findViewById(R.id.more_apps_container).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/apps/dev?id="));

        // Rate us asks Play's review flow, which no store answers here, and closes the drawer.
        header.findViewById(R.id.rate_us_container).performClick();
        // Lets the review flow fail and post its toast, and lets the drawer close.
        settle(home);
        assertEquals("Review Not Completed", ShadowToast.getTextOfLatestToast());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        header.findViewById(R.id.go_premium).performClick();
        assertEquals(ProActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The toolbar's removeAD icon also leads to ProActivity.
        home.findViewById(R.id.removeAD).performClick();
        assertEquals(ProActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Once the store reports pro, home hides its offers and the drawer says so instead.
        BillingManager store = new BillingManager(home.getApplicationContext());
        idle();
        // Marks the first product id as bought; refreshPurchases then reads it, and the idle
        // delivers the premium status to home's observers.
        BillingClient.setPurchasedForTest(BillingHelper.productIds.get(0));
        store.refreshPurchases();
        idle();
        assertTrue(AppController.isPremium);
        // INVISIBLE, not GONE, so the toolbar keeps the icon's space.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.removeAD).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ads_tv).getVisibility());
        header.findViewById(R.id.go_premium).performClick();
        // Once pro, go premium starts no screen and shows a toast instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("You already purchased pro version", ShadowToast.getTextOfLatestToast());
    }
}
