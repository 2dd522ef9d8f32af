/*
 * Drives the pro screen under Robolectric. Before each test a real BillingManager is handed to the
 * application, and after each test the test billing client's purchases and the shared premium flag
 * are reset. Each test opens a screen, idles the main looper so posted work and tap-debounce
 * windows pass, then clicks views. It checks text colours, toasts, started intents and finishing
 * state. Cases covered: a purchase that leaves the user unpaid until a purchase is injected and
 * the store refreshed, the terms link, and the third home launch that offers the pro screen with
 * both plan prices.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import billing.BillingHelper;
import billing.BillingManager;
import datastore.BillingDataStore;

/** The pro screen as home opens it, with the store set up as the splash sets it up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProActivityTest {
    /**
     * Kept after setUp so a test can call refreshPurchases on the same store the application uses.
     */
    private BillingManager store;

    @Before
    public void setUpStore() {
        Application app = RuntimeEnvironment.getApplication();
        // A new store for each test, paired with a BillingDataStore. The cast needs the
        // Robolectric application to be AppController.
        store = new BillingManager(app);
        ((AppController) app).setupBilling(store, new BillingDataStore(app));
        // Runs what setupBilling posted to the main looper before any screen opens.
        idle();
    }

    @After
    public void reset() {
        // Both the injected purchases and premiumStatus are static, so without this reset they
        // would carry into the next test.
        BillingClient.clearPurchasesForTest();
        BillingHelper.premiumStatus.setValue(false);
    }

    /**
     * Runs the tasks due now on the paused main looper without advancing its clock, so delayed
     * tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ProActivity open() {
        // setup() takes the activity through create, start, resume and visible.
        ProActivity pro = Robolectric.buildActivity(ProActivity.class, new Intent()).setup().get();
        // The plan cards ignore taps within half a second of the clock's start (ClickDebouncer).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return pro;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(ProActivity pro, int id) {
        return ((TextView) pro.findViewById(id)).getText().toString();
    }

    @Test
    public void aPurchaseEndsUnpaidAndOnlyAProUserIsToldAlreadyPro() throws Exception {
        ProActivity pro = open();
        // Selecting the weekly card turns its title pink and leaves the other plan's title black.
        pro.findViewById(R.id.pro_bg_weekly).performClick();
        assertEquals(ContextCompat.getColor(pro, R.color.app_color_pink),
                ((TextView) pro.findViewById(R.id.price_title_weekly)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(pro, R.color.black),
                ((TextView) pro.findViewById(R.id.price_title)).getCurrentTextColor());
        LaunchTest.writePng(pro, new File("/tmp/home-pro.png"));

        // With no purchase in the test billing client, buying ends with the user still unpaid, no
        // toast and the screen still open.
        pro.findViewById(R.id.go_premium_round_iv).performClick();
        idle();
        assertFalse(BillingHelper.isPro());
        assertFalse(AppController.isPremium);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(pro.isFinishing());

        // Injects a purchase of the second product id, and the refresh must then turn isPro on.
        // After that, a buy tap only toasts.
        BillingClient.setPurchasedForTest(BillingHelper.productIds.get(1));
        store.refreshPurchases();
        idle();
        assertTrue(BillingHelper.isPro());
        pro.findViewById(R.id.go_premium_round_iv).performClick();
        assertEquals("Already Pro!", ShadowToast.getTextOfLatestToast());

        pro.findViewById(R.id.close_btn).performClick();
        assertTrue(pro.isFinishing());
    }

    @Test
    public void termsOpenTheTermsScreenAndItsCloseReturns() throws Exception {
        ProActivity pro = open();
        pro.findViewById(R.id.term_of_use).performClick();
        // getNextStartedActivity removes the intent from the queue, so a second call would return
        // null.
        Intent next = shadowOf(pro).getNextStartedActivity();
        assertEquals(TermOfUseActivity.class.getName(), next.getComponent().getClassName());

        // Builds the terms screen from the exact intent the pro screen started.
        TermOfUseActivity terms = Robolectric.buildActivity(TermOfUseActivity.class, next).setup().get();
        LaunchTest.writePng(terms, new File("/tmp/home-terms.png"));
        terms.findViewById(R.id.homeUpBtn).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void homeOffersTheProScreenOnEveryThirdLaunchWithBothPlansPriced() throws Exception {
        // Launches 1 and 2 must show no dialog and launch 3 must show the offer. This relies on
        // the launch counter persisting across activities built within the same test.
        for (int launch = 1; launch <= 3; launch++) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();
            // Null when no dialog has been shown yet in this test.
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            if (launch < 3) {
                assertNull(offer);
                continue;
            }
            assertTrue(offer.isShowing());
            // The positive button must start ProActivity, whose intent is then used to build it.
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(ProActivity.class.getName(), next.getComponent().getClassName());

            // Prices are read straight after setup with no looper idle, so they must already be
            // filled. The bracketed 1.49 equals 5.96 / 4.
            ProActivity pro = Robolectric.buildActivity(ProActivity.class, next).setup().get();
            assertEquals("USD 1.99", text(pro, R.id.original_price_tv_weekly));
            assertEquals("USD 5.96", text(pro, R.id.original_price_tv));
            assertEquals("( USD 1.49)", text(pro, R.id.percent_20_up_price_tv));
            LaunchTest.writePng(pro, new File("target/pro-prices.png"));
        }
    }
}
