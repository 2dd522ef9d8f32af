/*
 * Loads one native ad with the Google Mobile Ads AdLoader and later inflates it into a layout
 * supplied by the caller. preLoadNative starts a request and marks the state as LOADING. The
 * forNativeAd callback stores the ad and marks it LOADED, and the listener moves the state to
 * FAILED or IMPRESSION. showNativeAd reads that state and either renders the stored ad, reloads,
 * or calls the failure callback. Rendering starts a countdown that holds canRetry false while it
 * runs, so a shown ad is kept for about ten seconds before a show request reloads it.
 */
package ads.banner

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.mobileads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import state.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ads.AdDialogs

class Native1 {
    /**
     * Holds the ad that was loaded last; it is replaced only in onNativeAdLoaded, which destroys
     * the previous one first.
     */
    private var nativeAd: NativeAd? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Counts the timer's one-second ticks so that a later render only finishes the rest of the
     * ten-second window.
     */
    private var elapsedSeconds = 0
    /**
     * Written by the load callbacks and read by showNativeAd to choose between rendering,
     * reloading and failing.
     */
    private var state = LoadState.LOAD
    /**
     * True until the first tick and again after the countdown finishes; it controls whether an
     * IMPRESSION state reloads or shows the same ad again.
     */
    private var canRetry = true

    /**
     * Starts the retry countdown, then binds each asset of the given ad into a freshly inflated
     * NativeAdView on the main thread and swaps that view into the frame layout.
     */
    private fun populateNativeAdView(
        activity: Activity,
        layoutId: Int,
        nativeAd: NativeAd?,
        nativeAdContainer: ConstraintLayout,
        populateNativeAdView: FrameLayout,
        nativeAdLoader: ShimmerFrameLayout
    ) {
        // With 3 seconds elapsed this gives 7000 ms; with 12 it gives -2000, so the timer below
        // runs a fresh 10000 ms.
        val millisNeeded = 10000 - elapsedSeconds * 1000

        // Remaining part of the 10-second window, or a fresh 10 seconds once it has run out
        val adjustedTime = if (millisNeeded > 0) millisNeeded.toLong() else 10000L
        val countdownDuration = adjustedTime
        countDownTimer = object : CountDownTimer(countdownDuration, 1000) { // 1000ms = 1 second interval
            override fun onTick(millisUntilFinished: Long) {
                // Each tick blocks a reload, so a show request during the window redisplays the
                // current ad.
                elapsedSeconds++
                canRetry = false
            }

            override fun onFinish() {
                // Resets the window so the next render gets a full ten seconds and the next show
                // after an impression reloads.
                elapsedSeconds = 0
                canRetry = true
            }
        }.start()

        // Populate the Native Ad UI
        CoroutineScope(Dispatchers.Main).launch {
            // Works on the parameter rather than the field, so passing null takes the
            // hide-everything branch below.
            nativeAd?.let {
                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                        as LayoutInflater
                        // Inflated with no parent, so the root is whatever the layout declares and
                        // must be a NativeAdView for the cast to succeed.
                        val adView =
                    inflater.inflate(
                        layoutId,
                        null
                    ) as NativeAdView

                // Set UI Elements
                adView.mediaView = adView.findViewById(R.id.ad_media)
                // Registering asset views on the NativeAdView lets the SDK attribute clicks and
                // impressions to them.
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.priceView = adView.findViewById(R.id.ad_price)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.storeView = adView.findViewById(R.id.ad_store)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

                (adView.headlineView as TextView).text = it.headline
                it.mediaContent?.let { nativeAdMediaContent ->
                    adView.mediaView?.setMediaContent(nativeAdMediaContent)
                }

                // Handle Additional Fields
                if (it.body == null) {
                    // INVISIBLE keeps the view's space in the layout, so missing assets do not
                    // shift the other views.
                    adView.bodyView?.visibility = View.INVISIBLE
                } else {
                    adView.bodyView?.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = it.body
                }

                if (it.callToAction == null) {
                    adView.callToActionView?.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView?.visibility = View.VISIBLE
                    (adView.callToActionView as Button).text = it.callToAction
                }

                if (it.icon == null) {
                    adView.iconView?.visibility = View.INVISIBLE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(it.icon?.drawable)
                    adView.iconView?.visibility = View.VISIBLE
                }

                if (it.price == null) {
                    adView.priceView?.visibility = View.INVISIBLE
                } else {
                    adView.priceView?.visibility = View.VISIBLE
                    (adView.priceView as TextView).text = it.price
                }

                if (it.store == null) {
                    adView.storeView?.visibility = View.INVISIBLE
                } else {
                    adView.storeView?.visibility = View.VISIBLE
                    (adView.storeView as TextView).text = it.store
                }

                if (it.starRating == null) {
                    adView.starRatingView?.visibility = View.INVISIBLE
                } else {
                    (adView.starRatingView as RatingBar).rating = it.starRating!!.toFloat()
                    adView.starRatingView?.visibility = View.VISIBLE
                }

                if (it.advertiser == null) {
                    adView.advertiserView?.visibility = View.GONE
                } else {
                    (adView.advertiserView as TextView).text = it.advertiser
                    adView.advertiserView?.visibility = View.GONE
                }
                // Called after all asset views are registered and filled, binding the ad to this
                // view.
                adView.setNativeAd(it)
                // Shows the container and frame and hides the shimmer placeholder once the ad view
                // is ready.
                AdDialogs.showView(nativeAdContainer)
                AdDialogs.showView(populateNativeAdView)
                AdDialogs.hideView(nativeAdLoader)
                // Clears any earlier ad view so the frame only ever holds one.
                populateNativeAdView.removeAllViews()
                if (adView.parent != null) { // in case view is already a child of another layout
                    (adView.parent as ViewGroup).removeView(adView)
                }
                populateNativeAdView.addView(adView)
            } ?: run {
                // No ad available: hide everything
                AdDialogs.hideView(nativeAdContainer)
                // With no ad, the loader is hidden along with the container, so no placeholder
                // stays on screen.
                AdDialogs.hideView(populateNativeAdView)
                AdDialogs.hideView(nativeAdLoader)
            }
        }
    }

    /**
     * Success path of preLoadNative, reached through forNativeAd.
     */
    private fun onNativeAdLoaded(
        loaded: (() -> Unit)?,
        ad: NativeAd
    ) {
        state = LoadState.LOADED
        // Frees the ad being replaced before the field is overwritten.
        nativeAd?.destroy()
        this.nativeAd = ad
        Log.d("NATIVE_DEV", "preloadNative: ${nativeAd.hashCode()}")
        loaded?.invoke()
    }

    /**
     * Starts one request; the loaded callback runs when an ad arrives, and the failed callback
     * runs on a load error.
     */
    fun preLoadNative(
        activity: Activity,
        loaded: (() -> Unit)?,
        failed: (() -> Unit)?
    ) {
        val videoOptions = VideoOptions
            .Builder()
            .build()

        val adOptions = NativeAdOptions
            .Builder()
            .setVideoOptions(videoOptions)
            .build()
        // The ad unit id comes from a string resource.
        val adLoader = AdLoader
            .Builder(
                activity,
                activity.applicationContext.getString(R.string.native_advanced_video_1)
            )
            .forNativeAd { onNativeAdLoaded(loaded, it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A later showNativeAd call sees FAILED and starts a new request.
                    state = LoadState.FAILED
                    failed?.invoke()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    // Lets showNativeAd decide, through canRetry, whether this ad may be shown
                    // again.
                    state = LoadState.IMPRESSION
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    state = LoadState.LOADED
                }
            })
            .withNativeAdOptions(adOptions)
            .build()
        // Set before the request, so a showNativeAd call made in the meantime falls into the else
        // branch and does nothing.
        state = LoadState.LOADING
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Renders only when the state is LOADED, or IMPRESSION while the countdown is still running;
     * reloads started here pass an empty loaded callback, so the new ad appears only on a later
     * call.
     */
    fun showNativeAd(
        activity: Activity,
        layoutId: Int,
        container: ConstraintLayout,
        frameLayout: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout,
        failedAction: () -> Unit
    ) {
        when (state) {
            LoadState.FAILED -> {
//                Load it again
                preLoadNative(activity, {}, failedAction)
                return
            }
            // This class never sets SHOWN_FAILED itself; it reports failure at once without
            // reloading.
            LoadState.SHOWN_FAILED -> {
                failedAction.invoke()
                return
            }
            // After the countdown ends, canRetry is true and a new ad is requested; within the
            // window, control falls through and the same ad is drawn again.
            LoadState.IMPRESSION -> {
                if (canRetry)
                {
                    preLoadNative(activity, {}, failedAction)
                    return
                }
            }
            LoadState.AD_CLICKED -> {
                //                Load it again
                preLoadNative(activity, {}, failedAction)
                return
            }
            LoadState.LOADED -> {
                // Just show Native
            }
            else -> return
        }
        // Reached only from LOADED, or from IMPRESSION while canRetry is false.
        populateNativeAdView(
            activity,
            layoutId,
            nativeAd,
            container,
            frameLayout,
            shimmerFrameLayout
        )
    }
}
