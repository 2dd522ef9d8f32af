/*
 * Loads and shows a rewarded ad, including when no ad is ready yet. showRewarded shows a loaded ad
 * at once; otherwise it shows a loading dialog, starts a load through loadAd, and after the given
 * delay acts on adState. The load callbacks and the full-screen callback set adState. preload
 * fills rewardedAd ahead of time so a later showRewarded can skip the wait. The ad SDK callbacks
 * and the main-thread coroutine both write the instance fields, and the full-screen callback
 * clears rewardedAd after a dismissal or a failed show.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.LoadState
import ads.AdDialogs
import ads.AdsConfig

class RewardedAdManager {

    /**
     * The ready ad, or null when none is loaded; both loaders start a request only while this is
     * null.
     */
    private var rewardedAd: RewardedAd? = null
    private var dialog: Dialog? = null
    private var scopeJob: Job? = null
    private var onShowAdCompletedAction: (() -> Unit)? = null
    private var onFailedAdAction: (() -> Unit)? = null

    private var reloadOnDismiss = false
    private var isBusy = false
    /**
     * Set by the load and full-screen callbacks; showRewarded returns early on SHOWING, and its
     * delayed coroutine branches on this value.
     */
    private var adState = LoadState.LOAD
    private var adTag = ""

    /**
     * Same request as preload, but a successful load also attaches the full-screen callback with
     * the caller's reloadOnDismiss, so the coming dismissal can start the next preload.
     */
    private fun loadAd(activity: Activity, reloadOnDismiss: Boolean) {
        if (rewardedAd == null) {
            val adRequest = AdRequest.Builder().build()
            adState = LoadState.LOADING
            // An exception thrown by the load call is only logged, and adState stays LOADING,
            // which the delayed check in showRewarded treats as still loading.
            try {
                RewardedAd.load(activity.applicationContext, activity.getString(R.string.rewarded), adRequest, object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adState = LoadState.FAILED
                        rewardedAd = null
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        adState = LoadState.LOADED
                        this@RewardedAdManager.rewardedAd = rewardedAd
                        setFullScreenCallback(activity, reloadOnDismiss)
                    }
                })
            } catch (e: Exception) {
                Log.d("MARLO", "Ads Exception Catch")
            }
        }
    }

    /**
     * Replaces any earlier callback on the current ad and does nothing while no ad is loaded.
     */
    private fun setFullScreenCallback(activity: Activity, reloadOnDismiss: Boolean) {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdClicked() {}

            override fun onAdDismissedFullScreenContent() {

                AdsConfig.isShowingAd = false
                adState = LoadState.DISMISSED
                isBusy = false
                rewardedAd = null
                // Loading again right away lets a later showRewarded find an ad ready and skip the
                // loading dialog.
                if (reloadOnDismiss) preload(activity.applicationContext)
                adTag = ""

            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                adState = LoadState.SHOWN_FAILED
                AdsConfig.isShowingAd = false
                isBusy = false
                rewardedAd = null
                // Of the two callbacks here, only the show-failure one calls the stored failure
                // action; dismissal does not.
                onFailedAdAction?.invoke()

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
     * Attaches no full-screen callback; showRewarded attaches one just before showing.
     */
    fun preload(context: Context) {
        if (rewardedAd == null) {
            val adRequest = AdRequest.Builder().build()
            adState = LoadState.LOADING
            try {
                RewardedAd.load(context.applicationContext, context.getString(R.string.rewarded), adRequest, object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adState = LoadState.FAILED
                        rewardedAd = null
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        adState = LoadState.LOADED
                        this@RewardedAdManager.rewardedAd = rewardedAd

                    }
                })
            } catch (e: Exception) {
                Log.d("MARLO", "Ads Exception Catch")
            }
        }
    }

    /**
     * delay is the wait in milliseconds before adState is first checked, and skipsLoader keeps the
     * dialog hidden. Example with delay 3000: the dialog shows and a load starts; after 3 s,
     * LOADED shows the ad, FAILED calls onFailedAdAction, and LOADING retries with a 1000 ms wait
     * and no dialog.
     */
    fun showRewarded(
        activity: Activity,
        reloadOnDismiss: Boolean,
        delay: Long,
        isSaving: Boolean,
        skipsLoader: Boolean,
        onShowAdCompletedAction: () -> Unit,
        onFailedAdAction: () -> Unit
    ) {

        this.reloadOnDismiss = reloadOnDismiss
        this.onFailedAdAction = onFailedAdAction
        isBusy = true
        // Calls made while an ad is on screen stop here, after the flag and failure callback above
        // are already stored.
        if (adState == LoadState.SHOWING) return

        if (rewardedAd != null) {
            // With ads disabled, neither callback is called.
            if (!AdsConfig.enabled) return
            try {
                setFullScreenCallback(activity, reloadOnDismiss)
                // onShowAdCompletedAction runs only from the reward listener, so it runs only once
                // the SDK reports an earned reward.
                rewardedAd?.show(activity) { rewardItem ->
                    isBusy = false
                    onShowAdCompletedAction.invoke()

                }
            } catch (e: Exception) {
                Log.d("MARLO", "Ads Exception Catch")
            }
        } else {
            // The old dialog is dismissed first so that replacing the reference does not leave it
            // on screen.
            dialog?.let { if (it.isShowing) it.dismiss() }
            dialog = if (isSaving) {
                AdDialogs.createLoadingDialog(activity, "Saving File")
            } else {
                AdDialogs.createLoadingDialog(activity, "Loading...!")
            }

            if (!skipsLoader) dialog?.show()
            loadAd(activity, reloadOnDismiss)
            this.onShowAdCompletedAction = onShowAdCompletedAction
            // Give the load some time, then show the ad, retry or report the failure
            scopeJob = CoroutineScope(Dispatchers.Main).launch {
                delay(delay)
                Log.d("Marlo", "showRewarded: adState = $adState")
                // Dismissal is skipped for a finishing or destroyed activity.
                dialog?.let {
                    if (it.isShowing && !activity.isFinishing && !activity.isDestroyed)
                        it.dismiss()
                }

                when (adState) {
                    LoadState.LOADING -> {
                        isBusy = false
                        // rewardedAd is still null, so this call takes the loading branch again
                        // and calls loadAd. The check then repeats every 1000 ms until adState
                        // leaves LOADING.
                        showRewarded(activity, reloadOnDismiss, 1000, isSaving, true, onShowAdCompletedAction, onFailedAdAction)
                    }

                    LoadState.DISMISSED -> {
                        isBusy = false
                    }

                    // A SHOWN_FAILED callback has already nulled rewardedAd, so that case ends in
                    // onFailedAdAction.
                    LoadState.LOADED, LoadState.SHOWN_FAILED -> {
                        if (!AdsConfig.enabled) return@launch
                        try {
                            setFullScreenCallback(activity, reloadOnDismiss)
                            if (rewardedAd != null) {
                                rewardedAd?.show(activity) { rewardItem ->
                                    isBusy = false
                                    onShowAdCompletedAction.invoke()

                                }
                            } else {
                                isBusy = false
                                onFailedAdAction.invoke()

                            }
                        } catch (e: Exception) {
                            Log.d("MARLO", "Ads Exception Catch")
                        }
                    }

                    LoadState.FAILED -> {
                        isBusy = true
                        onFailedAdAction.invoke()


                    }

                    else -> {}

                }

            }
        }
    }


}
