/*
 * Robolectric tests of AdDialogs and the static AdsConfig state it reads and writes. Each test
 * builds a real Activity and passes callbacks that record what they receive, then checks the
 * recorded list. Two tests advance the main looper's clock so that delayed callbacks get to run,
 * and the other two check results straight away, with no idling, so their callbacks have to arrive
 * synchronously. tearDown resets the shared static state so that no test sees another's enabled
 * flag or app-open ad.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {

    @After
    public void tearDown() {
        // AdsConfig state is static, so it would otherwise leak into the next test.
        AdsConfig.setEnabled(false);
        AdsConfig.getInstance().setAppOpenAd(null);
    }

    /** An app-open ad as a fill would give it: show() puts it on screen. */
    private static class LoadedAppOpenAd extends AppOpenAd {
        /**
         * Set through setFullScreenContentCallback before show; show calls it directly, so a show
         * with no callback set throws.
         */
        FullScreenContentCallback callback;
        int shown;

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        @Override
        public void show(Activity activity) {
            shown++;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Test
    public void appOpenAdShowsOnlyWhatLoadedAndOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDialogs.loadAppOpenAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // In the test environment the load fills nothing, so no app-open ad is stored.
        assertNull(AdsConfig.getInstance().getAppOpenAd());
        AdDialogs.showAppOpenAd(activity, "Home");
        assertFalse(AdsConfig.isShowingAd);

        LoadedAppOpenAd ad = new LoadedAppOpenAd();
        AdsConfig.getInstance().setAppOpenAd(ad);
        AdDialogs.showAppOpenAd(activity, "Home");
        // A second call while the ad is still showing must not show it again, hence the count of
        // 1.
        AdDialogs.showAppOpenAd(activity, "Home");
        assertEquals(1, ad.shown);
        assertTrue(AdsConfig.isShowingAd);

        // Dismissing through the stored callback is expected to clear isShowingAd.
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(AdsConfig.isShowingAd);
    }

    @Test
    public void interstitialThatDoesNotLoadStillReachesTheCallbackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsConfig.setEnabled(true);
        List<Boolean> results = new ArrayList<>();
        AdDialogs.showInterstitial(activity, false, true, 1000L, false, shown -> {
            results.add(shown);
            return Unit.INSTANCE;
        });
        // Advances the looper five seconds, so callbacks posted with a delay run; results must
        // then hold exactly one true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(true), results);
    }

    @Test
    public void premiumOrDisabledAdsGoStraightOnWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        // Runs while ads are still disabled; the second call enables them but passes true as its
        // second argument.
        AdDialogs.showInterstitial(activity, false, true, 1000L, false, shown -> {
            results.add(shown);
            return Unit.INSTANCE;
        });
        AdsConfig.setEnabled(true);
        AdDialogs.showInterstitial(activity, true, true, 1000L, false, shown -> {
            results.add(shown);
            return Unit.INSTANCE;
        });
        assertEquals(List.of(false, false), results);
    }

    @Test
    public void rewardedAdThatDoesNotLoadReportsFailureOnceAndNoReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsConfig.setEnabled(true);
        List<String> calls = new ArrayList<>();
        AdDialogs.showRewardedAd(activity, false, false, 1000L, false,
                () -> { calls.add("reward"); return Unit.INSTANCE; },
                () -> { calls.add("failed"); return Unit.INSTANCE; });
        // After the load fails, only the failure callback may run, and only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("failed"), calls);

        calls.clear();
        // With true as the second argument, the reward callback must run at once, without any
        // looper idling.
        AdDialogs.showRewardedAd(activity, true, false, 1000L, false,
                () -> { calls.add("reward"); return Unit.INSTANCE; },
                () -> { calls.add("failed"); return Unit.INSTANCE; });
        assertEquals(List.of("reward"), calls);
    }
}
