/*
 * Loads and shows a rewarded interstitial ad; the flow matches the plain rewarded manager.
 * showRewardedInterstitial shows a loaded ad at once; otherwise it shows a loading dialog, calls
 * loadAd, and after the delay acts on adState. The load callbacks and the full-screen callback set
 * adState. preload fills the ad ahead of time. This version calls the stored failure callback when
 * the ad is dismissed rather than when it fails to show. Its retries also show the loading dialog
 * again.
 */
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.LoadState
import ads.AdDialogs
import ads.AdsConfig

class RewardedInterstitialAdManager {

    /**
     * The ready ad, or null when none is loaded; both loaders issue a request only while this is
     * null.
     */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var dialog: Dialog? = null
    private var scopeJob: Job? = null
    private var onShowAdCompletedAction: (() -> Unit)? = null
    private var onFailedAdAction: (() -> Unit)? = null
    private var reloadOnDismiss = false
    /**
     * Set when a show is requested; cleared on dismissal, on show failure and in the delayed
     * branches.
     */
    private var isAdLoadPending = false
    /**
     * Written by the SDK callbacks and read by the delayed coroutine in showRewardedInterstitial.
     */
    private var adState = LoadState.LOAD
    private var adTag = ""

    /**
     * Like preload, except that a successful load also attaches the full-screen callback, so
     * dismissal can trigger the next preload.
     */
    private fun loadAd(activity: Activity, reloadOnDismiss: Boolean) {
        if (rewardedInterstitialAd == null) {
            val adRequest = AdRequest.Builder().build()
            adState = LoadState.LOADING

            // A synchronous exception is only logged and leaves adState at LOADING, so the delayed
            // check retries.
            try {
                RewardedInterstitialAd.load(activity.applicationContext,
                    activity.getString(R.string.rewarded_interstitial), adRequest, object : RewardedInterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            adState = LoadState.FAILED
                            rewardedInterstitialAd = null
                        }

                        override fun onAdLoaded(ad: RewardedInterstitialAd) {
                            adState = LoadState.LOADED
                            rewardedInterstitialAd = ad
                            setFullScreenCallback(activity, reloadOnDismiss)
                        }
                    })
            } catch (e: Exception) {
                Log.d("MARLO", " Ads Exception Catch!")
            }
        }
    }

    /**
     * Overwrites any earlier callback on the current ad and does nothing if none is loaded.
     */
    private fun setFullScreenCallback(activity: Activity, reloadOnDismiss: Boolean) {
        rewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {}

            override fun onAdDismissedFullScreenContent() {
                AdsConfig.isShowingAd = false
                adState = LoadState.DISMISSED
                isAdLoadPending = false
                rewardedInterstitialAd = null
                if (reloadOnDismiss) preload(activity.applicationContext)
                // Dismissal always calls the stored onFailedAdAction, whether or not a reward was
                // earned.
                onFailedAdAction?.invoke()
                adTag = ""

            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                adState = LoadState.SHOWN_FAILED
                AdsConfig.isShowingAd = false
                isAdLoadPending = false
                rewardedInterstitialAd = null
                // Both dismissal and show failure clear the ad and may reload it, but this path
                // calls no caller callback.
                if (reloadOnDismiss) preload(activity.applicationContext)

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

    /**
     * Attaches no full-screen callback; showRewardedInterstitial sets one before each show.
     */
    fun preload(context: Context) {
        if (rewardedInterstitialAd == null) {
            val adRequest = AdRequest.Builder().build()
            adState = LoadState.LOADING

            try {
                RewardedInterstitialAd.load(context.applicationContext,
                    context.getString(R.string.rewarded_interstitial),
                    adRequest,
                    object : RewardedInterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            adState = LoadState.FAILED
                            rewardedInterstitialAd = null

                        }

                        override fun onAdLoaded(ad: RewardedInterstitialAd) {
                            adState = LoadState.LOADED
                            rewardedInterstitialAd = ad
                        }
                    })
            } catch (e: Exception) {
                Log.d("MARLO", "")
            }

        }
    }

    /**
     * delay is the wait in milliseconds before adState is checked. Example with delay 2000: the
     * dialog shows and a load starts; after 2 s, LOADED shows the ad, FAILED calls
     * onFailedAdAction, and LOADING starts another round with a 1000 ms wait.
     */
    fun showRewardedInterstitial(
        activity: Activity,
        reloadOnDismiss: Boolean,
        delay: Long,
        onShowAdCompletedAction: () -> Unit,
        onFailedAdAction: () -> Unit,
        isSaving: Boolean
    ) {
        this.reloadOnDismiss = reloadOnDismiss
        this.onFailedAdAction = onFailedAdAction
        isAdLoadPending = true

        // The new callbacks and the pending flag are already stored before a call made during
        // SHOWING returns.
        if (adState == LoadState.SHOWING) return
        if (rewardedInterstitialAd != null) {
            // With ads disabled, the call ends without invoking either callback.
            if (!AdsConfig.enabled) return
            try {
                setFullScreenCallback(activity, reloadOnDismiss)
                // Unlike the delayed path, this listener leaves isAdLoadPending set; dismissal
                // clears it.
                rewardedInterstitialAd?.show(activity) { rewardItem ->
                    onShowAdCompletedAction.invoke()

                }
            } catch (e: Exception) {
                Log.d("MARLO", "Ads Exception Catch")
            }
        } else {
            // Dismissing before replacing keeps the previous dialog from staying on screen.
            if (dialog?.isShowing == true) dialog?.dismiss()
            dialog = if (isSaving) {
                AdDialogs.createLoadingDialog(activity, "Saving File")
            } else {
                AdDialogs.createLoadingDialog(activity, "Loading...!")
            }
            if (dialog != null) {
                // The dialog shows only while the activity is alive, and not twice.
                if (!dialog!!.isShowing && !activity.isDestroyed && !activity.isFinishing) dialog!!.show()
            }
            loadAd(activity, reloadOnDismiss)
            this.onShowAdCompletedAction = onShowAdCompletedAction
            // Give the load some time, then show the ad, retry or report the failure
            scopeJob = CoroutineScope(Dispatchers.Main).launch {
                delay(delay)
                // Dismissal is skipped once the activity is finishing or destroyed.
                dialog?.let {
                    if (it.isShowing && !activity.isFinishing && !activity.isDestroyed)
                        it.dismiss()
                }
                when (adState) {
                    LoadState.LOADING -> {
                        isAdLoadPending = false
                        // The retry passes isSaving as false, so later rounds show the
                        // "Loading...!" dialog again. The ad is still null, so loadAd issues
                        // another request on each 1000 ms round until adState leaves LOADING.
                        showRewardedInterstitial(activity,
                            reloadOnDismiss,
                            1000,
                            onShowAdCompletedAction,
                            onFailedAdAction, false)
                    }

                    LoadState.DISMISSED -> {
                        isAdLoadPending = false
                    }

                    // A SHOWN_FAILED callback has already nulled the ad, so that case falls to
                    // onFailedAdAction.
                    LoadState.LOADED, LoadState.SHOWN_FAILED -> {
                        if (!AdsConfig.enabled) return@launch
                        try {
                            setFullScreenCallback(activity, reloadOnDismiss)
                            if (rewardedInterstitialAd != null) {
                                rewardedInterstitialAd?.show(activity) { rewardItem ->
                                    isAdLoadPending = false
                                    onShowAdCompletedAction.invoke()
                                }
                            } else {
                                isAdLoadPending = false
                                onFailedAdAction.invoke()
                            }
                        } catch (e: Exception) {
                            Log.d("MARLO", "Ads Exception Catch")
                        }
                    }

                    // Only a load failure observed at check time ends here; a load that fails
                    // after a retry is scheduled is handled in the next round.
                    LoadState.FAILED -> {
                        isAdLoadPending = false
                        onFailedAdAction.invoke()

                    }

                    else -> {}
                }
            }

        }

    }
}
