package ads.banner

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import com.example.mobileads.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ads.AdDialogs
import ads.AdsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.LoadState

/**
 * Keeps at most one interstitial ad and the state of its latest load or show in mutable fields,
 * shared by the load callbacks, the full-screen callbacks and a timeout coroutine, and tells the
 * caller through the completion action: true when the flow goes on without the ad, false after a
 * shown ad is dismissed.
 */
class InterstitialManager {
    private var interstitialAd: InterstitialAd? = null
    private var loadingDialog: Dialog? = null
    /**
     * Starts as LOAD, which the timeout branch treats as a no-op, so the completion action is not
     * called for that state.
     */
    private var adState = LoadState.LOAD
    /**
     * Set to true by each showInterstitial call, even one that returns early, and set back to
     * false on dismissal or when the timeout finds DISMISSED.
     */
    private var hasRequest = false
    private var pendingTag = ""
    private var job: Job? = null
    private var completionCallback: ((Boolean) -> Unit)? = null
    private var reloadAfterDismiss = false

    /** The interstitial loaded and not yet shown, or null. */
    fun getLoadedAd(): InterstitialAd? = interstitialAd

    private fun loadAd(
        load: Activity, reloadAfterDismiss: Boolean, onShowAdCompletedAction: (Boolean) -> Unit
    ) {
        // With an ad already cached, no request is made and onAdLoaded never fires, so presentAd
        // is not run from here.
        if (interstitialAd != null) return

        val adRequest: AdRequest = AdRequest.Builder().build()

        // The timeout coroutine in showInterstitial reads this value, so it must be set before the
        // load callbacks can change it.
        adState = LoadState.LOADING
        try {
            InterstitialAd.load(load.applicationContext,
                load.getString(R.string.interstitial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adState = LoadState.FAILED
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        adState = LoadState.LOADED
                        interstitialAd = ad
                        // presentAd only attaches the full-screen callback and does not call show,
                        // so a fresh ad waits for the timeout branch to show it.
                        presentAd(load, reloadAfterDismiss, onShowAdCompletedAction)
                    }
                })
        } catch (e: Exception) {
            Log.d("AdsDebug", "Ads Exception Catch")
        }
    }

    private fun presentAd(
        activity: Activity, reloadAfterDismiss: Boolean, onShowAdCompletedAction: (Boolean) -> Unit
    ) {
        // Replaces any callback attached by an earlier call, so the last completion action and
        // reload flag given are the ones used.
        interstitialAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                }

                override fun onAdDismissedFullScreenContent() {
                    AdsConfig.isShowingAd = false
                    adState = LoadState.DISMISSED
                    hasRequest = false
                    AdsConfig.interstitialShown = true
                    // Passes false because the ad was actually shown and closed.
                    onShowAdCompletedAction(false)
                    // The ad is dropped before the reload, because preloadAd returns at once while
                    // an ad is still cached.
                    interstitialAd = null
                    if (reloadAfterDismiss) {
                        preloadAd(activity.applicationContext)
                    }
                    // Cleared only on dismissal, not on a failed show.
                    pendingTag = ""
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // The ad is kept, so a later timeout that sees SHOWN_FAILED can try show again
                    // on the same object.
                    adState = LoadState.SHOWN_FAILED
                    onShowAdCompletedAction(true)
                }

                override fun onAdImpression() {
                    adState = LoadState.IMPRESSION
                }

                override fun onAdShowedFullScreenContent() {
                    adState = LoadState.SHOWING
                    AdsConfig.isShowingAd = true
                }
            }
    }

    fun preloadAd(context: Context) {
        // Same load as loadAd, but nothing is attached on success, so the cached ad is shown only
        // by a later showInterstitial call.
        if (interstitialAd != null) return

        val adRequest: AdRequest = AdRequest.Builder().build()


        adState = LoadState.LOADING
        try {
            InterstitialAd.load(context.applicationContext,
                context.getString(R.string.interstitial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adState = LoadState.FAILED
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        adState = LoadState.LOADED
                        interstitialAd = ad
                    }
                })
        } catch (e: Exception) {
            Log.d("AdsDebug", "Ads Exception Catch")
        }
    }

    fun showInterstitial(
        activity: Activity,
        reloadAfterDismiss: Boolean,
        timeOut: Long,
        isSaving: Boolean,
        onShowAdCompletedAction: (Boolean) -> Unit
    ) {
        this.reloadAfterDismiss = reloadAfterDismiss
        hasRequest = true
        // Stops a second request while the full-screen ad is on screen, leaving that call's
        // completion action uncalled.
        if (adState == LoadState.SHOWING) return
        // With a cached ad it is shown at once with no dialog or timeout; when AdsConfig.enabled
        // is false, nothing happens and the completion action is never called.
        interstitialAd?.let { interstitialAd1 ->
            if (AdsConfig.enabled) {
                presentAd(activity, reloadAfterDismiss, onShowAdCompletedAction)
                try {
                    interstitialAd1.show(activity)

                } catch (e: Exception) {
                    Log.d("AdsDebug", "Ads Exception Catch")
                }
            }

        } ?: run {
            loadingDialog = if (isSaving) AdDialogs.createLoadingDialog(
                activity, "Saving File"
            ) else AdDialogs.createLoadingDialog(
                activity, "Loading...!"
            )
            // A dialog is not shown on a finishing or destroyed activity, though the load and
            // timeout still run.
            if (!activity.isFinishing && !activity.isDestroyed) {
                loadingDialog?.show()
            }
            loadAd(activity, reloadAfterDismiss, onShowAdCompletedAction)
            // Stored here but not read by any shown code; the action is passed to loadAd directly.
            completionCallback = onShowAdCompletedAction
            // After the timeout, show the ad if it has loaded, otherwise continue without it.
            job = CoroutineScope(Dispatchers.Main).launch {
                delay(timeOut)
                // The dialog is dismissed only if it is still up and the activity is alive, so a
                // dialog that was never shown is left alone.
                if (loadingDialog?.isShowing == true && !activity.isFinishing && !activity.isDestroyed) {
                    loadingDialog?.dismiss()
                }
                when (adState) {
                    LoadState.LOAD -> {}
                    // The load is still pending when time runs out, so the caller goes on without
                    // the ad. If it finishes later, the ad stays cached for the next call. For
                    // example, with timeOut 3000 and a load that takes 4 s, the action gets true
                    // at 3 s and the ad is cached at 4 s.
                    LoadState.LOADING -> {
                        onShowAdCompletedAction(true)
                    }

                    // For example, with timeOut 5000 and a load that finishes at 2 s, the state is
                    // LOADED at 5 s, so the ad is shown here and the action gets false later, on
                    // dismissal.
                    LoadState.LOADED -> {
                        if (AdsConfig.enabled) {
                            var isShowing = false
                            try {
                                presentAd(activity, reloadAfterDismiss, onShowAdCompletedAction)
                                interstitialAd?.let {
                                    isShowing = true
                                    it.show(activity)
                                }

                                // Covers the case where the state says LOADED but no ad is cached.
                                if (!isShowing) {
                                    onShowAdCompletedAction(true)
                                }
                            } catch (e: Exception) {
                                Log.d("AdsDebug", "Ads Exception Catch")
                            }
                        } else {
                            onShowAdCompletedAction(true)
                        }

                    }

                    LoadState.FAILED -> {
                        onShowAdCompletedAction(true)

                    }

                    // Unlike LOADED, there is no else branch here, so with ads disabled the
                    // completion action is not called.
                    LoadState.SHOWN_FAILED -> {
                        if (AdsConfig.enabled) {
                            var isShowing = false
                            try {
                                presentAd(activity, reloadAfterDismiss, onShowAdCompletedAction)
                                interstitialAd?.let {
                                    isShowing = true
                                    it.show(activity)
                                }
                                if (!isShowing) {
                                    onShowAdCompletedAction(true)
                                }
                            } catch (e: Exception) {
                                Log.d("AdsDebug", "Ads Exception Catch")
                            }
                        }

                    }

                    LoadState.IMPRESSION -> {}
                    LoadState.SHOWING -> {}
                    // The ad was already shown and closed during the wait; the dismiss callback
                    // has already called the action.
                    LoadState.DISMISSED -> {
                        hasRequest = false
                    }
                    else -> {}
                }
            }

        }

    }
}
