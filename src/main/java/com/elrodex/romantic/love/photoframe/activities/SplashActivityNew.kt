/*
 * Shows a launch screen while the ad SDKs start, then hands off to MainActivity. onCreate installs
 * the system splash screen, starts the ad SDKs, loads an app-open ad for non-premium users and
 * starts a five-second timer. When the timer finishes, onFinish calls showAppOpenAd with a
 * callback that opens MainActivity and finishes this screen. onPause and onResume hide and re-show
 * the app-open ad, and onDestroy cancels the timer so onFinish cannot run after the activity is
 * gone.
 */
package com.elrodex.romantic.love.photoframe.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope

import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.elrodex.romantic.love.photoframe.app_controller.AppController
import com.elrodex.romantic.love.photoframe.classes.EventLogger
import com.elrodex.romantic.love.photoframe.moreapps_api.AdsPreferences

import ads.AdDialogs
import ads.AdsConfig

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivityNew : AppCompatActivity() {
    /**
     * Kept so onDestroy can cancel it; null before onCreate starts it and again after onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    private lateinit var moreAppsApi: AdsPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate so the splash screen is shown right away
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        EventLogger.logEvent("splash_loading")
        Log.d("TAG", "Fb pushEvent: splash_loading")

        val context  = this@SplashActivityNew
        // The flag is set only in the completion callback, once Google's SDK is ready, and
        // Audience Network is started from the same callback.
        MobileAds.initialize(application) {
            AudienceNetworkAds.initialize(context)
            AdsConfig.mobileAdsInitialized = true
        }

        // Ad requests from the listed device IDs are served as test ads.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(
                    listOf(
                        "EDF3232D4724FCBAC2A5B9678FF4ED7E",
                        "8656463B6231F8B5EDE8AFB9CFC506C4"
                    )
                )
                .build()
        )
        EventLogger.init(applicationContext)
        moreAppsApi = AdsPreferences(this)
        // A positive cached count clears the flag stored under the endpoint key.
        if (moreAppsApi.getInt(AppController.moreAppsCacheKey) > 0) {
            moreAppsApi.setBoolean(AppController.moreAppsEndpoint, false)
        }

        // Every AdManager lifecycle call is skipped when AppController.isPremium is set, so
        // paused and resumed stay paired with created.
        if (!AppController.isPremium)
            AdDialogs.loadAppOpenAd(this)

        splashScreen.setOnExitAnimationListener { }

        // Five seconds in total with a tick each second; onTick does nothing, so only onFinish
        // matters.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                AdDialogs.showAppOpenAd(this@SplashActivityNew,
                    AppController.isPremium,
                    true,
                    true,
                    0L
                    ) {
                    // The callback can arrive after the user has left, so navigation is skipped
                    // once the activity is finishing or destroyed.
                    if (!isDestroyed && !isFinishing) {
                        // Short delay before opening the main screen
                        lifecycleScope.launch {
                            delay(100)
                            startActivity(Intent(this@SplashActivityNew, MainActivity::class.java))
                            finish()
                        }
                    }
                }


            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from running against a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onPause() {
        super.onPause()


        if (!AppController.isPremium)
            AdDialogs.hideAppOpenAd(this)

    }

    override fun onResume() {
        super.onResume()


        if (!AppController.isPremium) {
            // Runs on every resume, including the first one right after onCreate, while the timer
            // is still counting.
            AdDialogs.showAppOpenAd(this, SplashActivityNew::class.java.name)
        }
    }
}
