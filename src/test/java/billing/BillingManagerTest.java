/*
 * Builds a BillingManager on the application context of a Robolectric activity and checks the
 * static state that BillingHelper exposes, idling the main looper after each step so queued
 * callbacks run. The test BillingClient is steered by its hooks: setPurchasedForTest marks a
 * product as owned and refreshPurchases makes the manager read it again. Both the purchase hooks
 * and premiumStatus are static, so tearDown resets them after every test.
 */
package billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @After
    public void tearDown() {
        BillingClient.clearPurchasesForTest();
        BillingHelper.premiumStatus.setValue(false);
    }

    @Test
    public void premiumStaysUnpaidAndAPurchaseEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = new BillingManager(activity.getApplicationContext());
        shadowOf(Looper.getMainLooper()).idle();
        // After the first idle the client is expected to be ready but not pro.
        assertTrue(BillingHelper.isReady());
        assertFalse(BillingHelper.isPro());

        // Launching a purchase of the second product id is expected to leave both isPro and
        // premiumStatus false.
        manager.launchPurchase(activity, BillingHelper.productIds.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingHelper.isPro());
        assertFalse(BillingHelper.premiumStatus.getValue());
    }

    @Test
    public void premiumFollowsWhatTheStoreReportsOwned() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager manager = new BillingManager(activity.getApplicationContext());
        shadowOf(Looper.getMainLooper()).idle();

        // An owned product that is not in productIds leaves isPro false. Only the id at index 0
        // turns it on below.
        BillingClient.setPurchasedForTest("some_other_product");
        manager.refreshPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingHelper.isPro());

        BillingClient.setPurchasedForTest(BillingHelper.productIds.get(0));
        manager.refreshPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingHelper.isPro());
    }
}
