package ads

import ads.banner.InterstitialManager
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Ad switches shared by the screens and the ad managers, the one interstitial manager, and the
 * one config instance that holds the loaded app-open ad and the native ad settings.
 */
class AdsConfig {
    /** The loaded app-open ad, or null while none is loaded. */
    var appOpenAd: AppOpenAd? = null
    var nativeAdCount: Int = 0
    var nativeAdId: String = "native-ad-unit"

    companion object {
        /**
         * One shared config object for the whole process.
         */
        @JvmStatic
        val instance = AdsConfig()

        /**
         * Created once with the class; AdDialogs keeps this same instance.
         */
        private val adManager = InterstitialManager()

        /** The interstitial manager AdDialogs shows through; getLoadedAd() is its loaded interstitial. */
        @JvmStatic
        fun getAdManager(): InterstitialManager = adManager

        /** True while a full-screen ad is on screen. */
        @JvmField
        var isShowingAd = false

        /**
         * False until set. Preloading, loadInterstitial and showInterstitial check it; banners and
         * native ads do not.
         */
        @JvmStatic
        var enabled = false

        @JvmStatic
        var mobileAdsInitialized = false

        @JvmStatic
        var interstitialShown = false
    }
}
