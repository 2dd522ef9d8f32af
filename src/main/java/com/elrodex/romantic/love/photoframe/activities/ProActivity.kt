/*
 * Runs the subscription screen. onCreate fills in the weekly and monthly prices from
 * BillingHelper, wires the plan cards, the purchase, close and terms taps, and builds a clickable
 * legal footer. Tapping a plan card stores 0 or 1 in selectedPlan and restyles both cards, and the
 * purchase tap reads that value to choose productIds[0] or productIds[1]. showBanner shows
 * appOpenSafeLayout and, when an ad is loaded and none is showing, asks AdDialogs to show it a
 * second later, with HideBannerTask as the callback that hides the layout again.
 */
package com.elrodex.romantic.love.photoframe.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import ads.AdDialogs
import ads.AdsConfig
import ads.ClickDebouncer
import billing.BillingHelper
import com.elrodex.romantic.love.photoframe.R
import com.elrodex.romantic.love.photoframe.app_controller.AppController
import com.elrodex.romantic.love.photoframe.classes.EventLogger
import permissions.PermissionHelper
import viewbinding.ProActivityBinding

class ProActivity : ProBaseActivity() {

    /**
     * Inflated lazily on first access; onCreate's setContentView(binding.root) is that first use,
     * so every later access reaches the views on screen.
     */
    private val binding by lazy { ProActivityBinding.inflate(layoutInflater) }

    private var bannerVisible = false
    /**
     * Defaults to 1, so a purchase tap before any card tap buys productIds[1].
     */
    private var selectedPlan: Int = 1

    /**
     * The helpers take the activity as a parameter; being nested in ProActivity, they can still
     * read its private binding and selectedPlan.
     */
    companion object {

        private fun showInterstitialAd(activity: ProActivity) {
            // HideBannerTask is the callback, so when AdDialogs invokes it the layout made visible
            // by showBanner is hidden two seconds later.
            AdDialogs.showAppOpenAd(activity, AppController.isPremium,true,false,0L,HideBannerTask(activity))
        }

        private fun onCancelClicked(activity: ProActivity, view: View) {
            EventLogger.logEvent("home_pro_scrn_cncl")
            Log.d("SAM", "pushEvent Pro: home_pro_scrn_cncl")
            activity.finish()
        }

        private fun onPurchaseClicked(activity: ProActivity, view: View) {
            // Already-pro users only get a toast. getBillingManager() can return null, and then ?.
            // skips launchPurchase without any message.
            if (!BillingHelper.isPro()) {
                // Plan 1 logs the monthly event and buys productIds[1], plan 0 the weekly event
                // and productIds[0]; any other value matches no branch and does nothing.
                when (activity.selectedPlan) {
                    1 -> {
                        EventLogger.logEvent("pro_scrn_monthly_click")
                        (activity.application as AppController).getBillingManager()?.launchPurchase(
                            activity,
                            BillingHelper.productIds[1]
                        )
                    }

                    0 -> {
                        EventLogger.logEvent("pro_scrn_weekly_click")

                        (activity.application as AppController).getBillingManager()?.launchPurchase(
                            activity,
                            BillingHelper.productIds[0]
                        )
                    }  // weekly

                }
            } else {
                AdDialogs.showToast(
                    activity = activity,
                    message = "Already Pro!"
                )
            }
        }

        private fun onTermsClicked(activity: ProActivity, view: View) {
            val intent = Intent(activity, TermOfUseActivity::class.java)

            activity.startActivity(intent)
        }
    }

    /**
     * Callback handed to AdDialogs.showAppOpenAd. It waits 2000 ms on the main looper before
     * hiding the banner layout, so the layout stays up briefly after the interstitial callback
     * fires.
     */
    private class HideBannerTask(private val activity: ProActivity) : () -> Unit {

        override operator fun invoke() = scheduleHide()

        private fun scheduleHide() {
            // Posting through a main-looper Handler keeps the view change on the UI thread,
            // whichever thread invokes the callback.
            Handler(Looper.getMainLooper()).postDelayed({

                hideBanner(activity)

            }, 2000)
        }

        companion object {
            private fun hideBanner(activity: ProActivity) {
                with(activity) {
                    // Resets the flag first, then removes the layout from the screen.
                    setBannerVisible(false)

                    binding.appOpenSafeLayout.visibility = View.GONE

                }
            }
        }
    }

    /**
     * Each clickable range is computed back from the current length right after its words are
     * appended. Example: "Recurring billing. " (19 chars) plus "Cancel Anytime " (15) give length
     * 34, so the first span covers 19..34.
     */
    private fun setupTermsText(textView: TextView) {
        try {
            val textSpanWord = "Privacy Policy"
            val textSpanWord2 = "Terms of Use."
            val spannableString = SpannableStringBuilder()

            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                ), 0, spannableString.length, 0
            )
            spannableString.append("Recurring billing. ")
            spannableString.append("Cancel Anytime ")
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {

                    // Opens the Play Store subscriptions page through PermissionHelper.openUri.
                    PermissionHelper.openUri(
                        this@ProActivity,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                }
            }, spannableString.length - "Cancel Anytime ".length, spannableString.length, 0)
            spannableString.append("on Google Play Store. By Subscribing you\nagree to our ")
            spannableString.append(textSpanWord)
            spannableString.append(" ")
            // The start is length minus the word minus 1, so the span covers "Privacy Policy" and
            // the space appended after it.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    PermissionHelper.openUri(
                        this@ProActivity,
                        Uri.parse("http://app-maker.example/privacy-policy.html")
                    )

                }
            }, spannableString.length - textSpanWord.length - 1, spannableString.length, 0)

            // Appended after the privacy span is set, so "and " stays outside that clickable
            // range.
            spannableString.append("and ")

            spannableString.append(textSpanWord2)

            // Nothing follows "Terms of Use.", so this span covers exactly the last 13 characters.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {
                    val context = this@ProActivity
                    // Any Throwable from startActivity is caught and ignored, and the tap then
                    // does nothing.
                    try {
                        context.startActivity(
                            Intent(
                                context,
                                TermOfUseActivity::class.java
                            )
                        )
                    } catch (e: Throwable) {
                    }
                }
            }, spannableString.length - textSpanWord2.length, spannableString.length, 0)

            // ClickableSpan.onClick only receives taps when the TextView uses LinkMovementMethod.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(spannableString, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            // If building the text throws, the error is logged and the TextView keeps its layout
            // text.
            Log.e("error", "customTextView: ", e)
        }
    }

    /**
     * The chosen card gets plan_selected_bg and a pink title, and the other card gets
     * plan_unselected_bg and a black title.
     */
    private fun updatePlanSelection(binding: ProActivityBinding, plan: Int) {
        selectedPlan = plan
        if (plan == 1) {
            binding.proBackgroundWeekly.background =
                ContextCompat.getDrawable(this, R.drawable.plan_unselected_bg)
            binding.priceTitleWeekly.setTextColor(ContextCompat.getColor(this, R.color.black))

            binding.proBackground.background =
                ContextCompat.getDrawable(this, R.drawable.plan_selected_bg)
            binding.priceTitle.setTextColor(ContextCompat.getColor(this, R.color.app_color_pink))
        } else {
            binding.proBackgroundWeekly.background =
                ContextCompat.getDrawable(this, R.drawable.plan_selected_bg)
            binding.priceTitleWeekly.setTextColor(ContextCompat.getColor(this, R.color.app_color_pink))

            binding.proBackground.background =
                ContextCompat.getDrawable(this, R.drawable.plan_unselected_bg)
            binding.priceTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    fun showBanner() {

        // The layout is shown at once, whether or not an ad follows.
        binding.appOpenSafeLayout.visibility = View.VISIBLE


            // If an ad is already showing or none is loaded, no hide is scheduled here and the
            // layout stays visible.
            if(!AdsConfig.isShowingAd){
               if( AdsConfig.getAdManager().getLoadedAd()!=null){
                   // Waits 1000 ms before showing the ad; together with HideBannerTask's 2000 ms,
                   // the layout stays up at least two seconds after the ad callback.
                   Handler(Looper.getMainLooper()).postDelayed({

                       showInterstitialAd(this@ProActivity)
                   },1000)

               }

            }



    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(binding.root)

        EventLogger.logEvent("pro_scrn_show")

        val terms = binding.termOfUse
        setupTermsText(terms)

        // Prices and card listeners are set only when billing is ready at creation; otherwise the
        // layout's own text stays and card taps do nothing.
        if (BillingHelper.isReady()) {
            val ids = BillingHelper.productIds

            // getPrice yields a pair destructured into currency and price; null hides the weekly
            // price and its slash text.
            BillingHelper.getPrice(ids[0])?.let { (currency, price) ->
                binding.originalPriceWeekly.text = "$currency $price"
            } ?: run {
                AdDialogs.hideView(binding.originalPriceWeekly)
                AdDialogs.hideView(binding.slashTextSecond)
            }


            BillingHelper.getPrice(ids[1])?.let { (currency, price) ->
                runCatching {
                    // Shows the monthly price divided by four, e.g. "4.99" gives "( USD 1.2475)";
                    // if the price doesn't parse as a float, runCatching drops the error and the
                    // old text stays.
                    binding.discountPrice.text = "( $currency ${price.toFloat() / 4f})"
                }
                binding.originalPrice.text = "$currency $price"
            } ?: run {
                AdDialogs.hideView(binding.discountPrice)
                AdDialogs.hideView(binding.originalPrice)
                AdDialogs.hideView(binding.slashText)
            }

            // Taps are debounced, and readiness is checked again at tap time.
            ClickDebouncer.debounce(this.binding.proBackgroundWeekly,action = {
                if (BillingHelper.isReady()) {
                    binding.let { updatePlanSelection(it, 0) }
                }
            })

            ClickDebouncer.debounce(this.binding.proBackground, action = {
                if (BillingHelper.isReady()) {
                    binding.let { updatePlanSelection(it, 1) }
                }
            })


        }

        // Cancel
        binding.closeButton.setOnClickListener { onCancelClicked(this, it) }

        // Purchase
        if (BillingHelper.isReady()) {
            // Attached only if billing was ready in onCreate; otherwise a tap on the image does
            // nothing.
            binding.goPremiumImage.setOnClickListener { onPurchaseClicked(this, it) }
        }


        // Besides the three spans, a tap on the view itself opens TermOfUseActivity.
        binding.termOfUse.setOnClickListener { onTermsClicked(this, it) }
    }

    /**
     * Called by HideBannerTask when it hides the layout.
     */
    fun setBannerVisible(visible: Boolean) {
        bannerVisible = visible
    }
}
