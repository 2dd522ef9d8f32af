/*
 * Requests Google Mobile Ads native ads, keeps the latest one, and renders it into caller-supplied
 * containers while tracking a LoadState. loadOrShowNative is the public entry point: depending on
 * loadState it starts a request through loadNative2, returns without action, or re-renders the
 * stored ad through populateNativeAdView. preLoadNative2 fetches an ad without rendering it, so a
 * later loadOrShowNative call in the LOADED state can display it. Ad listener callbacks rewrite
 * loadState as the ad loads, fails, is clicked or records an impression. A 10-second timer,
 * restarted whenever an ad arrives, controls the checkTimeOut flag, which decides whether an
 * IMPRESSION state leads to a new request.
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
import androidx.annotation.LayoutRes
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.LoadState
import ads.AdDialogs

class NativeAdLoader {

    /**
     * Holds the one ad received most recently; any earlier ad is destroyed before a new one is
     * stored here.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Selects the branch in loadOrShowNative; it starts at LOAD, so the first call always sends a
     * request.
     */
    private var loadState = LoadState.LOAD
    /**
     * Starts true, becomes false on the timer's ticks and true again when the timer finishes.
     */
    private var checkTimeOut = true
    /**
     * Runs for 10000 ms with 1000 ms ticks, so for about 10 seconds after an ad arrives, an
     * IMPRESSION state re-renders the stored ad instead of requesting a new one.
     */
    private val timeoutTimer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            checkTimeOut = false
        }

        override fun onFinish() {
            checkTimeOut = true
        }
    }

    /**
     * It exists just to create a native ad
     */
    private fun loadNative2(
      activity: Activity,
      @LayoutRes adLayoutRes: Int,
      containerLayout: ConstraintLayout,
      containerRl: FrameLayout,
      layoutShimmerNativeScreen: ShimmerFrameLayout,
      onAdLoaded: (() -> Unit)? = null,
      onAdFailed: (() -> Unit)? = null
    ) {
        // Default video options; no settings are changed from the builder.
        val videoOptions = VideoOptions.Builder()
          .build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        // The ad unit id comes from a string resource, and each received ad goes to
        // onNativeAdLoaded, which stores and renders it.
        val adLoader = AdLoader.Builder(activity, activity.applicationContext.getString(R.string.native_advanced_video))
          .forNativeAd { onNativeAdLoaded(activity, adLayoutRes, containerLayout, containerRl, layoutShimmerNativeScreen, onAdLoaded, it) }
          .withAdListener(object : AdListener() {
              override fun onAdClicked() {
                  super.onAdClicked()
                  // AD_CLICKED makes the next loadOrShowNative call request a fresh ad.
                  this@NativeAdLoader.loadState = LoadState.AD_CLICKED
              }

              // FAILED lets the next loadOrShowNative call retry, and hiding both containers and
              // the shimmer leaves no empty placeholder on screen.
              override fun onAdFailedToLoad(adError: LoadAdError) {
                  this@NativeAdLoader.loadState = LoadState.FAILED
                  onAdFailed?.invoke()
                  AdDialogs.hideView(containerLayout)
                  AdDialogs.hideView(containerRl)
                  AdDialogs.hideView(layoutShimmerNativeScreen)
              }

              override fun onAdImpression() {
                  super.onAdImpression()
                  this@NativeAdLoader.loadState = LoadState.IMPRESSION
              }

              // If this runs after onNativeAdLoaded, it overwrites SHOWING with LOADED, and the
              // next loadOrShowNative call then re-renders the stored ad.
              override fun onAdLoaded() {
                  super.onAdLoaded()
                  this@NativeAdLoader.loadState = LoadState.LOADED
              }

          })
          .withNativeAdOptions(adOptions)
          .build()

        // Set before loadAd, so calls to loadOrShowNative made during the request return early
        // until a callback changes the state.
        loadState = LoadState.LOADING
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun onNativeAdLoaded(
      activity: Activity,
      @LayoutRes adLayoutRes: Int,
      containerLayout: ConstraintLayout,
      containerRl: FrameLayout,
      layoutShimmerNativeScreen: ShimmerFrameLayout,
      onAdLoaded: (() -> Unit)?,
      loadedNativeAd: NativeAd,
    ) {
        // LOADED lasts only until the SHOWING assignment below.
        loadState = LoadState.LOADED

        // Replace the existing ad if present
        nativeAd?.destroy()
        this.nativeAd = loadedNativeAd

        // While SHOWING, loadOrShowNative does nothing until an impression, click or failure
        // callback changes the state.
        loadState = LoadState.SHOWING
        // Calling start again restarts the countdown, so the 10-second window is measured from the
        // latest received ad.
        timeoutTimer.start()
        Log.d("ORION", "loadNative: ${nativeAd.hashCode()}")
        Log.d("ORION", "checkTimeOutLoad: $checkTimeOut")

        // Rendering is launched as a main-thread coroutine, so onAdLoaded may run before the ad
        // view is attached.
        populateNativeAdView(activity, adLayoutRes, loadedNativeAd, containerLayout, containerRl, layoutShimmerNativeScreen)
        onAdLoaded?.invoke()
    }

    private fun populateNativeAdView(
      activity: Activity,
      @LayoutRes adLayoutRes: Int,
      nativeAd: NativeAd?,
      containerLayout: ConstraintLayout,
      containerRl: FrameLayout,
      layoutShimmerNativeScreen: ShimmerFrameLayout,
    ) {
        // A new scope is created on each call; every view change below runs on the main
        // dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            nativeAd?.let {
                // The layout is inflated with no parent, and its root must be a NativeAdView or
                // the cast throws.
                val adView = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                  .inflate(adLayoutRes, null) as NativeAdView

                // Set the media view.
                adView.mediaView = adView.findViewById(R.id.ad_media)

                // Set other ad assets.
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                // Each asset view is found by a fixed id; a view missing from the layout is null,
                // and the null-safe calls below skip it, while the headline cast above requires a
                // TextView with id ad_headline.
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.priceView = adView.findViewById(R.id.ad_price)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.storeView = adView.findViewById(R.id.ad_store)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

                (adView.headlineView as TextView).text = it.headline

                val mediaContent = it.mediaContent
                // Media content is assigned only when the ad provides it.
                if (mediaContent != null) {
                    adView.mediaView?.mediaContent = mediaContent
                }
                // Missing optional assets are made INVISIBLE, so they keep their space in the
                // layout.
                if (it.body == null) {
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
                    (adView.iconView as ImageView).setImageDrawable(
                      it.icon?.drawable
                    )
                    adView.iconView?.visibility = View.VISIBLE
                }
                if (it.price == null) {
                    adView.priceView?.visibility = View.INVISIBLE
                } else {
                    adView.priceView?.let { priceView ->
                        priceView.visibility = View.VISIBLE
                        (priceView as TextView).text = it.price
                    }
                }
                if (it.store == null) {
                    adView.storeView?.visibility = View.INVISIBLE
                } else {
                    adView.storeView?.let { storeView ->
                        storeView.visibility = View.VISIBLE
                        (storeView as TextView).text = it.store
                    }
                }
                if (it.starRating == null) {
                    adView.starRatingView?.visibility = View.INVISIBLE
                } else {
                    adView.starRatingView?.let { starRatingView ->
                        (starRatingView as RatingBar).rating = it.starRating!!.toFloat()
                        starRatingView.visibility = View.VISIBLE
                    }
                }
                if (it.advertiser == null) {
                    // Unlike the other assets, a missing advertiser uses GONE and gives up its
                    // layout space.
                    adView.advertiserView?.visibility = View.GONE
                } else {
                    adView.advertiserView?.let { advertiserView ->
                        (advertiserView as TextView).text = it.advertiser
                        advertiserView.visibility = View.VISIBLE
                    }
                }

                // Registers the ad with the view after every asset view has been assigned and
                // filled.
                adView.setNativeAd(it)

                // Shows the ad containers and hides the shimmer placeholder.
                AdDialogs.showView(containerLayout)
                AdDialogs.showView(containerRl)
                AdDialogs.hideView(layoutShimmerNativeScreen)

                // Removes any earlier ad view so the container holds only the new one.
                containerRl.removeAllViews()

                // addView requires a view that has no parent, so any existing parent gives it up
                // first.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView);
                }

                containerRl.addView(adView)
            } ?: run {
                // Reached when no ad is stored, for example when loadOrShowNative falls through
                // before any ad has arrived; everything is hidden.
                AdDialogs.hideView(containerLayout)
                AdDialogs.hideView(containerRl)
                AdDialogs.hideView(layoutShimmerNativeScreen)
            }
        }
    }

    /**
     * It exists just to preload the native ad.
     */
    fun preLoadNative2(
      activity: Activity,
      onAdLoaded: (() -> Unit)?,
      onAdFailed: (() -> Unit)?
    ) {
        // Uses the same default options and ad unit as loadNative2, but the received ad is only
        // stored, not rendered.
        val videoOptions = VideoOptions.Builder()
          .build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        val adLoader = AdLoader.Builder(activity, activity.applicationContext.getString(R.string.native_advanced_video))
          .forNativeAd { onPreloadNativeAdLoaded(onAdLoaded, it) }
          .withAdListener(object : AdListener() {

              // No containers exist here to hide, and no click handler is set, so a click during a
              // preload does not set AD_CLICKED.
              override fun onAdFailedToLoad(adError: LoadAdError) {
                  this@NativeAdLoader.loadState = LoadState.FAILED
                  onAdFailed?.invoke()
              }

              override fun onAdImpression() {
                  super.onAdImpression()
                  this@NativeAdLoader.loadState = LoadState.IMPRESSION
              }

              override fun onAdLoaded() {
                  super.onAdLoaded()
                  this@NativeAdLoader.loadState = LoadState.LOADED
              }

          })
          .withNativeAdOptions(adOptions)
          .build()
        // LOADING makes loadOrShowNative return early while this preload is still in progress.
        loadState = LoadState.LOADING
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun onPreloadNativeAdLoaded(
      onAdLoaded: (() -> Unit)?,
      loadedNativeAd: NativeAd,
    ) {
        // The state stays LOADED instead of becoming SHOWING, so the next loadOrShowNative call
        // falls through and renders this stored ad.
        loadState = LoadState.LOADED

        // Replace the existing ad if present
        nativeAd?.destroy()
        this.nativeAd = loadedNativeAd
        // Restarts the 10-second window, measured from when the preloaded ad arrived.
        timeoutTimer.start()
        Log.d("ORION", "preloadNative: ${nativeAd.hashCode()}")
        onAdLoaded?.invoke()
    }

    fun loadOrShowNative(
      activity: Activity,
      @LayoutRes adLayoutRes: Int,
      containerLayout: ConstraintLayout,
      containerRl: FrameLayout,
      layoutShimmerNativeScreen: ShimmerFrameLayout,
      onAdLoaded: (() -> Unit)?,
      onAdFailed: (() -> Unit)?
    ) {
        // For example, after a preload the state is LOADED, so the stored ad is rendered;
        // IMPRESSION with checkTimeOut false also re-renders it, while IMPRESSION after the timer
        // has finished sends a new request.
        when (loadState) {
            LoadState.LOAD -> {
                // Like the other branches, this first load passes both callbacks, so
                // onAdLoaded or onAdFailed is invoked for it.
                loadNative2(
                  activity,
                  adLayoutRes,
                  containerLayout,
                  containerRl,
                  layoutShimmerNativeScreen,
                  onAdLoaded,
                  onAdFailed
                )
                return
            }
            // The callbacks passed to a call that returns here are never invoked.
            LoadState.LOADING -> return
            // Left empty so control falls through to populateNativeAdView with the stored ad.
            LoadState.LOADED -> {

            }
            // The ad is already shown, so nothing is rendered again.
            LoadState.SHOWING -> return
            LoadState.FAILED -> {
                loadNative2(
                  activity,
                  adLayoutRes,
                  containerLayout,
                  containerRl,
                  layoutShimmerNativeScreen,
                  onAdLoaded,
                  onAdFailed
                )
                return
            }
            // A click leads to a new request on the next call.
            LoadState.AD_CLICKED -> {
                loadNative2(
                  activity,
                  adLayoutRes,
                  containerLayout,
                  containerRl,
                  layoutShimmerNativeScreen,
                  onAdLoaded,
                  onAdFailed
                )
                return
            }
            LoadState.IMPRESSION -> {
                // checkTimeOut is true once the timer has finished, or if no ad has started the
                // timer yet.
                if (checkTimeOut) {
                    loadNative2(
                      activity,
                      adLayoutRes,
                      containerLayout,
                      containerRl,
                      layoutShimmerNativeScreen,
                      onAdLoaded,
                      onAdFailed
                    )
                    return
                }
            }
            else -> {}
        }
        // Reached for LOADED, for IMPRESSION while checkTimeOut is false, and for any other state;
        // onAdLoaded and onAdFailed are not invoked on this path.
        populateNativeAdView(activity, adLayoutRes, nativeAd, containerLayout, containerRl, layoutShimmerNativeScreen)
    }
}
