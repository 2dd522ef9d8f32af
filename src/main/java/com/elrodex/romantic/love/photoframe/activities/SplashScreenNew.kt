/*
 * Runs the splash screen. onCreate requests ad consent, and the consent callback marks ads as
 * loaded, preloads an app-open ad for non-premium users and starts a 5-second countdown. When the
 * countdown ends, an app-open ad is shown, and its callback opens MainActivity 100 ms later and
 * closes the splash. Pausing cancels the countdown; a later resume starts a fresh one, but only
 * once consent has completed.
 */
package com.elrodex.romantic.love.photoframe.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.lifecycleScope
import ads.AdDialogs
import ads.AdsConfig
import com.elrodex.romantic.love.photoframe.R
import com.elrodex.romantic.love.photoframe.app_controller.AppController
import com.elrodex.romantic.love.photoframe.classes.EventLogger
import com.elrodex.romantic.love.photoframe.moreapps_api.AdsPreferences
import ads.banner.ConsentFlow
import datastore.BillingDataStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import billing.BillingManager

class SplashScreenNew : SplashBaseActivity() {
    /**
     * Stays true until the first onResume, so that resume leaves starting the countdown to the
     * consent callback.
     */
    private var firstLaunch: Boolean = true
    private lateinit var moreAppsApi: AdsPreferences
    private var countDownTimer: CountDownTimer? = null

    /**
     * When invoked, it sets AdsConfig.enabled to true; requestConsent receives the single shared
     * instance.
     */
    private class EnableAds : () -> Unit {
        override fun invoke() {
            enableAds()

        }

        private fun enableAds() {
            AdsConfig.enabled = true
        }

        companion object {
            val instance = EnableAds()
        }
    }

    private var adsLoaded = false
    lateinit var billing: BillingManager
    lateinit var billingDataStore: BillingDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.activity_splash_screen_new)
        EventLogger.init(applicationContext)
        EventLogger.logEvent("splash_loading")
        Log.d("TAG", "Fb pushEvent: splash_loading")
        (application as AppController).setupBilling(billing, billingDataStore)
        ConsentFlow().requestConsent(this, EnableAds.instance) {
            adsLoaded = true
            if (!AppController.isPremium){
                AdDialogs.loadAppOpenAd(this)
            }

            startCountDownTimer()
        }
        moreAppsApi = AdsPreferences(this)
        // Once a launch count above 0 is stored, the first-launch preference is set to false; a
        // count of 0 leaves it as stored.
        if (moreAppsApi.getInt(AppController.KEY_LAUNCH_COUNT) > 0) {
            moreAppsApi.setBoolean(AppController.KEY_FIRST_LAUNCH, false)
        }

    }

    private fun startCountDownTimer() {

        // 5000 ms in total with an empty 1000 ms tick, so only onFinish has any effect.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                AdDialogs.showAppOpenAd(this@SplashScreenNew,AppController.isPremium,true,true,0L){
                    // Skips navigation if the activity is already finishing or destroyed by the
                    // time the ad callback runs.
                    if (!isDestroyed && !isFinishing) {
                        lifecycleScope.launch {
                            delay(100)
                            startActivity(Intent(this@SplashScreenNew, MainActivity::class.java))
                            finish()
                        }
                    }
                }
            }
        }

        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()


        if(!AppController.isPremium){
            AdDialogs.hideAppOpenAd(this)
        }
        // Cancelling on pause means the countdown never finishes while the screen is in the
        // background.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onResume() {
        super.onResume()

        if(!AppController.isPremium){
            AdDialogs.showAppOpenAd(this,this::class.java.name)
        }

        // Example: paused 3 s into the countdown, a resume starts a new full 5000 ms countdown;
        // before consent completes, adsLoaded is false and nothing starts here.
        if (!firstLaunch && this.adsLoaded) {
            startCountDownTimer()
        }
        firstLaunch = false



    }

}
