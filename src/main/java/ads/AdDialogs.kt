/*
 * Kotlin object whose members are @JvmStatic, so Java screens call them as static methods.
 * Interstitials go through the shared manager from AdsConfig, while rewarded, banner and native
 * ads go through loaders held in fields here. Calls check isPro (and, for interstitials and
 * preloading, AdsConfig.enabled) before touching any loader. The app-open ad lives in
 * AdsConfig.instance.appOpenAd: loadAppOpenAd fills it, showAppOpenAd(activity, screenName) takes
 * and clears it, and dismissing the ad loads the next one, with AdsConfig.isShowingAd true while
 * it is on screen. The remaining members build plain dialogs and toasts and set view visibility.
 */
package ads

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import ads.banner.BannerAdLoader
import ads.banner.NativeAdLoader
import ads.banner.RewardedAdManager
import com.airbnb.lottie.LottieAnimationView
import com.example.mobileads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** FramePackAdapter takes the ad facade under this name. */
typealias AdManager = AdDialogs

/**
 * The screens' one entry to ads and their dialogs. For premium users, or when an ad does not
 * load, each call goes straight on to the caller's callback.
 */
object AdDialogs {
    /**
     * The same InterstitialManager instance that AdsConfig.getAdManager() returns, so both share
     * its loaded ad.
     */
    private val interstitials = AdsConfig.getAdManager()
    private val rewarded = RewardedAdManager()
    private val banners = BannerAdLoader()
    private val natives = NativeAdLoader()

    @JvmStatic
    fun preloadAds(activity: Activity) {
        // Only interstitial and rewarded ads are preloaded here; banners and natives load when
        // requested.
        if (!AdsConfig.enabled) return
        interstitials.preloadAd(activity)
        rewarded.preload(activity)
    }

    @JvmStatic
    fun loadInterstitial(activity: Activity, isPro: Boolean, onLoaded: () -> Unit, onFailed: () -> Unit) {
        if (isPro || !AdsConfig.enabled) {
            // For pro users or when ads are off, the failure callback runs so the caller takes its
            // no-ad path.
            onFailed()
            return
        }
        // The ad unit id comes from the ads module's string resource R.string.interstitial.
        InterstitialAd.load(activity, activity.getString(R.string.interstitial), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = onLoaded()
                override fun onAdFailedToLoad(error: LoadAdError) = onFailed()
            })
    }

    /** The callback gets true once an ad was shown or failed after the wait, false when none was tried. */
    @JvmStatic
    fun showInterstitial(activity: Activity, isPro: Boolean, reload: Boolean, timeoutMs: Long, isSaving: Boolean,
                         onDone: (Boolean) -> Unit) {
        // onDone(false) runs synchronously here, before the method returns.
        if (isPro || !AdsConfig.enabled) onDone(false)
        else interstitials.showInterstitial(activity, reload, timeoutMs, isSaving, onDone)
    }

    /** The full-screen ad between the splash (or a resumed screen) and what follows it. */
    @JvmStatic
    fun showAppOpenAd(activity: Activity, isPro: Boolean, reload: Boolean, isSaving: Boolean, timeoutMs: Long,
                      onDone: () -> Unit) {
        // Shows through showInterstitial, not AppOpenAd, and drops its Boolean result, so onDone
        // runs whether or not an ad appeared.
        showInterstitial(activity, isPro, reload, timeoutMs, isSaving) { onDone() }
    }

    /** Loads the app-open ad into AdsConfig.instance.appOpenAd; it stays null when none loads. */
    @JvmStatic
    fun loadAppOpenAd(activity: Activity) {
        AppOpenAd.load(activity, activity.getString(R.string.app_open), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    AdsConfig.instance.appOpenAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Clearing on failure makes the next showAppOpenAd return without showing
                    // anything.
                    AdsConfig.instance.appOpenAd = null
                }
            })
    }

    /** Shows the loaded app-open ad, once; a new one is loaded when it is closed. */
    @JvmStatic
    fun showAppOpenAd(activity: Activity, screenName: String) {
        // Returns without calling back when no app-open ad is loaded.
        val ad = AdsConfig.instance.appOpenAd ?: return
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdsConfig.isShowingAd = true
            }

            override fun onAdDismissedFullScreenContent() {
                AdsConfig.isShowingAd = false
                // Loading again on dismissal keeps one ad ready for the next call.
                loadAppOpenAd(activity)
            }
        }
        // Cleared before showing, so a second call cannot show the same ad again; it returns early
        // until the reload completes.
        AdsConfig.instance.appOpenAd = null
        ad.show(activity)
    }

    @JvmStatic
    fun hideAppOpenAd(activity: Activity) {
        // Only resets the flag; an ad already on screen stays there.
        AdsConfig.isShowingAd = false
    }

    @JvmStatic
    fun loadBanner(activity: Activity, isPro: Boolean, container: FrameLayout, shimmer: ShimmerFrameLayout) {
        if (isPro) {
            hideView(container)
            hideView(shimmer)
        } else {
            // The shimmer placeholder is hidden by the callback once the banner loader finishes.
            banners.showAd(activity, container, shimmer) { hideView(shimmer) }
        }
    }

    @JvmStatic
    fun pauseAds(activity: Activity) = banners.pause()

    @JvmStatic
    fun loadNativeAd(activity: Activity, isPro: Boolean, @LayoutRes layout: Int, container: ConstraintLayout,
                     frame: FrameLayout, shimmer: ShimmerFrameLayout, onLoaded: () -> Unit, onFailed: () -> Unit) {
        if (isPro) {
            // For pro users the whole ad area is hidden and onFailed runs, so the screen lays out
            // without the ad.
            hideView(container)
            onFailed()
        } else {
            natives.loadOrShowNative(activity, layout, container, frame, shimmer, onLoaded, onFailed)
        }
    }

    /**
     * Forwards to the eight-argument overload with the same views and callbacks.
     */
    @JvmStatic
    fun loadNativeAd(activity: Activity, isPro: Boolean, @LayoutRes layout: Int, container: ConstraintLayout,
                     frame: FrameLayout, shimmer: ShimmerFrameLayout, keepSpace: Boolean, onLoaded: () -> Unit,
                     onFailed: () -> Unit) = loadNativeAd(activity, isPro, layout, container, frame, shimmer, onLoaded, onFailed)

    /**
     * Forwards to the eight-argument overload with the same views and callbacks.
     */
    @JvmStatic
    fun loadNativeAd(activity: Activity, isPro: Boolean, adId: String, @LayoutRes layout: Int,
                     container: ConstraintLayout, frame: FrameLayout, shimmer: ShimmerFrameLayout,
                     onLoaded: () -> Unit, onFailed: () -> Unit) =
        loadNativeAd(activity, isPro, layout, container, frame, shimmer, onLoaded, onFailed)

    /** Preloads a native ad for a list; the list shows it once onLoaded runs. */
    @JvmStatic
    fun loadNativeAd(activity: Activity, isPro: Boolean, onLoaded: () -> Unit, onFailed: () -> Unit) {
        if (isPro) onFailed() else natives.preLoadNative2(activity, onLoaded, onFailed)
    }

    @JvmStatic
    fun showRewardedAd(activity: Activity, isPro: Boolean, reload: Boolean, delayMs: Long, isSaving: Boolean,
                       skipsLoader: Boolean, onReward: () -> Unit, onFailed: () -> Unit) {
        // Pro users get the reward at once, with no ad shown.
        if (isPro) onReward()
        else rewarded.showRewarded(activity, reload, delayMs, isSaving, skipsLoader, onReward, onFailed)
    }

    @JvmStatic
    fun showRewardedAd(activity: Activity, isPro: Boolean, reload: Boolean, delayMs: Long, isSaving: Boolean,
                       onReward: () -> Unit, onFailed: () -> Unit) =
        showRewardedAd(activity, isPro, reload, delayMs, isSaving, false, onReward, onFailed)

    @JvmStatic
    fun createLoadingDialog(activity: Activity): Dialog = createLoadingDialog(activity, "Loading...")

    @JvmStatic
    fun createLoadingDialog(activity: Activity, message: String): Dialog {
        val content = LinearLayout(activity).apply {
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { text = message; setPadding(32, 0, 0, 0) })
        }
        return Dialog(activity).apply {
            setContentView(content)
            // The dialog cannot be dismissed with back or an outside tap; the caller must dismiss
            // it.
            setCancelable(false)
        }
    }

    @JvmStatic
    fun showToast(activity: Activity, message: String) =
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

    /**
     * Returns the dialog without showing it; the caller calls show().
     */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, title: String, message: String, positive: String, negative: String,
                          onPositive: () -> Unit, onNegative: () -> Unit, icon: Any?): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .setNegativeButton(negative) { _, _ -> onNegative() }
            .create()

    @JvmStatic
    fun showPremiumOffer(activity: Activity, onGoPremium: () -> Unit, onSkip: () -> Unit) {
        // Skips the dialog when the activity is finishing, so no window is attached to a closing
        // screen.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("Go Premium")
            .setMessage("Remove ads and unlock every frame.")
            .setPositiveButton("Go Premium") { _, _ -> onGoPremium() }
            .setNegativeButton("Later") { _, _ -> onSkip() }
            .show()
    }

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun stopLottie(view: View) {
        (view as? LottieAnimationView)?.cancelAnimation()
    }

    /** The rating prompt is due on every third counted session. */
    @JvmStatic
    fun isPromptDue(count: Int): Boolean = count > 0 && count % 3 == 0
}
