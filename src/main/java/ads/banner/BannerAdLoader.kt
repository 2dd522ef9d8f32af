/*
 * Shows an adaptive anchored banner in a host FrameLayout and hides a shimmer placeholder once a
 * result arrives. showAd is the entry point: it first re-attaches any banner held in adView, then
 * calls loadAd. loadAd builds a new AdView, stores it in adView, records startTime and attaches
 * AdLoadListener. The listener stamps endTime on load, logs the elapsed time and swaps the new
 * view into the frame; on failure it reveals the frame and runs failedAction.
 */
package ads.banner

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.mobileads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdLoader {
    /**
     * Holds the latest AdView built by loadAd, replaced as soon as loadAd creates one, before that
     * view has loaded; resume, pause and showAd all act on it.
     */
    private var adView: AdView? = null
    /**
     * Epoch milliseconds set in loadAd; endTime minus startTime is the logged request duration.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    fun getEndTime(): Long = endTime
    fun setEndTime(value: Long) { endTime = value }

    fun getStartTime(): Long = startTime

    private class AdLoadListener(
        private val frameLayout: FrameLayout,
        private val shimmerFrameLayout: ShimmerFrameLayout,
        private val failedAction: () -> Unit,
        private val loader: BannerAdLoader,
        private val adView: AdView
    ) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            // The frame is made visible even on failure, so a banner that showAd attached earlier
            // stays on screen while failedAction runs.
            frameLayout.visibility = View.VISIBLE
            shimmerFrameLayout.visibility = View.GONE
            failedAction()
        }

        override fun onAdImpression() { }

        override fun onAdLoaded() {
            loader.setEndTime(System.currentTimeMillis())
            Log.e("AdLoadTime", "Total AdRequestTime: ${loader.getEndTime() - loader.getStartTime()}")
            shimmerFrameLayout.visibility = View.GONE
            frameLayout.visibility = View.VISIBLE
            // Clearing first keeps exactly one banner in the frame.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }

        override fun onAdClicked() { }

        override fun onAdClosed() { }

        override fun onAdOpened() { }
    }

    private fun computeAdSize(activity: Activity): AdSize {
        val adWidthPixels: Int
        // API 30 and later read the window bounds; older versions fall back to the deprecated
        // display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            adWidthPixels = bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            adWidthPixels = displayMetrics.widthPixels
        }

        val density = activity.applicationContext.resources.displayMetrics.density
        // Converts pixels to dp for the adaptive size call, for example 1080 px at density 2.75
        // gives 392.7, truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.applicationContext, adWidth)
    }

    fun resume() { adView?.resume() }
    fun pause() { adView?.pause() }

    private fun loadAd(
        activity: Activity,
        frameLayout: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout,
        failedAction: () -> Unit
    ) {
        val newAdView = AdView(activity.applicationContext).apply {
            adView = this
            adUnitId = activity.applicationContext.getString(R.string.banner)
            adSize = computeAdSize(activity)
        }

        val adRequest = AdRequest.Builder().build()
        // Stamped right before the request so the logged time covers only the load.
        startTime = System.currentTimeMillis()
        Log.e("AdLoadTime", "Starting Time: $startTime")

        newAdView.loadAd(adRequest)

        newAdView.adListener = AdLoadListener(
            frameLayout,
            shimmerFrameLayout,
            failedAction,
            this,
            newAdView
        )
    }

    fun showAd(
        activity: Activity,
        frameLayout: FrameLayout,
        shimmerFrameLayout: ShimmerFrameLayout,
        failedAction: () -> Unit
    ) {
        val cachedAdView = adView
        if (cachedAdView != null) {
            // Show the previously loaded banner right away, then load a fresh one
            shimmerFrameLayout.visibility = View.GONE
            frameLayout.visibility = View.VISIBLE
            frameLayout.removeAllViews()

            // A View can have only one parent, and addView throws IllegalStateException if the
            // banner is still attached to an earlier container.
            if (cachedAdView.parent != null) {
                (cachedAdView.parent as ViewGroup).removeView(cachedAdView)
            }

            frameLayout.addView(cachedAdView)
            // After showing the cached banner, a fresh one is requested to replace it when it
            // loads.
            loadAd(activity, frameLayout, shimmerFrameLayout, failedAction)
        } else {
            loadAd(activity, frameLayout, shimmerFrameLayout, failedAction)
        }
    }
}
