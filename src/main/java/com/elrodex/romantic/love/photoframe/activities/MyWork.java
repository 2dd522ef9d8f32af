/*
 * Shows the user's saved creations in two pager tabs, portrait and landscape, and manages a small
 * native ad and an app-open ad around them. Callers pass the item list to refreshNativeAd, which
 * checks purchase state through BillingHelper. Its callback stores the result in
 * AppController.isPremium. For a non-premium user who is online and has items, it loads the native
 * ad once, until the dismiss callback re-arms canLoadNativeAd. showAppOpenAdIfReady covers the
 * screen with a tap-swallowing overlay and, when an app-open ad is cached and none is showing,
 * posts DelayedAdRunnable, which later restores the views through AdVisibilityRunnable.
 */
package com.elrodex.romantic.love.photoframe.activities;

import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

import app.fragment.CreationsFragment;
import app.fragment.CreationsFragment2;

import billing.BillingHelper;

import java.util.ArrayList;

import kotlin.Unit;

import models.CreationItem;

import ads.AdDialogs;
import ads.AdsConfig;

public class MyWork extends BaseActivity {
    /**
     * This field is static, so the last selected tab outlives this activity instance and is
     * restored in onCreate. 0 is portrait and 1 is landscape.
     */
    public static int currentPage = 0;

    /**
     * AdVisibilityRunnable resets this to false when the app-open ad sequence ends.
     */
    public Boolean interstitialShowing = false;
    /**
     * Lets only one native ad load run at a time. showNativeAd clears it before loading, and
     * onNativeAdDismissed sets it back.
     */
    public boolean canLoadNativeAd = true;
    /**
     * Skip callback for loadNativeAd. It does nothing and returns null as the Kotlin Unit result.
     */
    private static Unit onNativeAdSkipped() {
        return null;
    }

    /**
     * Dismiss callback. It re-arms the load guard and hides the container, so the next
     * refreshNativeAd call with items can load a new ad.
     */
    private Unit onNativeAdDismissed() {
                canLoadNativeAd = true;
                findViewById(R.id.native_container).setVisibility(View.GONE);
                return null;
    }

    /**
     * Runs from the billing callback. The purchase result overwrites the global
     * AppController.isPremium before any check, so every ad gate below sees the latest
     * entitlement.
     */
    private void showNativeAd(ArrayList arrayList, Boolean isHasPurchased) {
        AppController.isPremium = isHasPurchased;
        if (findViewById(R.id.native_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.native_container).setVisibility(View.GONE);
            } else {
                // When offline or when the list is empty, nothing changes here, so the container
                // keeps whatever visibility it already had.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (!arrayList.isEmpty()) {
                        Log.d(TAG, "hideAndShowNative: 3");
                        // If a load is already in progress, no second load starts, but the
                        // container is still made visible below.
                        if (canLoadNativeAd) {
                            canLoadNativeAd = false;
                            if (!AppController.isPremium && !AppController.isPremium) {
                                // Passes the small native ad layout, the native container, and the
                                // ad container and shimmer view nested inside small_native_layout.
                                // If small_native_layout is absent, the chained findViewById calls
                                // throw a NullPointerException.
                                AdDialogs.loadNativeAd(
                                        this,
                                        AppController.isPremium,
                                        com.example.mobileads.R.layout.small_native_ad,
                                        findViewById(R.id.native_container),
                                        findViewById(R.id.small_native_layout).findViewById(R.id.ad_container),
                                        (ShimmerFrameLayout) findViewById(R.id.small_native_layout).findViewById(R.id.shimmer_view_container),
                                        MyWork::onNativeAdSkipped,
                                        this::onNativeAdDismissed
                                );
                            }
                        }
                        findViewById(R.id.native_container).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Entry point for the native ad. An empty list hides the container at once. A non-empty list
     * triggers a purchase check only when online, and the decision then continues asynchronously
     * in showNativeAd. Example: with three items and no network, nothing happens and the container
     * stays as it was.
     */
    public void refreshNativeAd(ArrayList<CreationItem> items) {
        if (findViewById(R.id.native_container) != null) {
            if (items.isEmpty()) {
                Log.d(TAG, "hideAndShowNative: 1");
                findViewById(R.id.native_container).setVisibility(View.GONE);
            } else {
                Log.d(TAG, "hideAndShowNative: 2");
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The lambda returns null to satisfy the Kotlin Unit return type of the
                    // billing callback.
                    BillingHelper.checkPurchase(this, (entitlementsPurchased) -> {showNativeAd(items,entitlementsPurchased); return null;});
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result on to all currently attached fragments, so the creation
        // fragments also receive results delivered to this activity.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Supplies the two tabs: position 0 is CreationsFragment2 under the portrait title, and
     * position 1 is CreationsFragment under the landscape title.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final Context context;

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.portrait_header);
                case 1:
                    return getResources().getString(R.string.landscape_header);
            }
            // A count of 2 means the pager never asks for another position, so this null title is
            // not reached in paging.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CreationsFragment2();
                case 1:
                    return new CreationsFragment();
            }
            return new CreationsFragment2();
        }

    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("My Creation");
        setContentView(R.layout.mywork);
        logEvent("my_creation_all");
        Log.d("EVENTS", "pushEvents: my_creation_all");
        TextView tabPort = (TextView) findViewById(R.id.portrait_tab);
        TextView tabLand = (TextView) findViewById(R.id.landscape_tab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        // Keeps one page on each side alive, so with only two tabs both fragments stay created
        // while switching.
        viewPager.setOffscreenPageLimit(1);
        // Only onPageSelected reacts. It records the page in currentPage, styles the selected tab
        // as filled and the other as outlined, and logs an analytics event for that tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    if (tabPort != null) {
                        tabPort.setBackground(ContextCompat.getDrawable(MyWork.this, R.drawable.corner_radius_bg_10dp));
                        tabPort.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(MyWork.this, R.color.colorPrimary)));
                        tabPort.setTextColor(ContextCompat.getColor(MyWork.this, R.color.white));
                    }
                    if (tabLand != null) {
                        tabLand.setBackground(ContextCompat.getDrawable(MyWork.this, R.drawable.stroke_corner_radius_10dp));
                        tabLand.setBackgroundTintList(null);
                        tabLand.setTextColor(ContextCompat.getColor(MyWork.this, R.color.colorPrimary));
                    }
                    logEvent("my_creation_port");


                } else if (position == 1) {
                    if (tabPort != null) {
                        tabPort.setBackground(ContextCompat.getDrawable(MyWork.this, R.drawable.stroke_corner_radius_10dp));
                        tabPort.setBackgroundTintList(null);
                        tabPort.setTextColor(ContextCompat.getColor(MyWork.this, R.color.colorPrimary));
                    }
                    if (tabLand != null) {
                        tabLand.setBackground(ContextCompat.getDrawable(MyWork.this, R.drawable.corner_radius_bg_10dp));
                        tabLand.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(MyWork.this, R.color.colorPrimary)));
                        tabLand.setTextColor(ContextCompat.getColor(MyWork.this, R.color.white));
                    }
                    logEvent("my_creation_landscape");
                    Log.d("EVENTS", "pushEvents: my_creation_landscape");
                    // Returns early, so the landscape page skips the portrait debug log after the
                    // if chain.
                    return;
                } else {
                    if (tabPort != null) {
                        tabPort.setBackground(ContextCompat.getDrawable(MyWork.this, R.drawable.corner_radius_bg_10dp));
                        tabPort.setBackgroundTintList(null);
                        tabPort.setTextColor(ContextCompat.getColor(MyWork.this, R.color.white));
                    }
                    if (tabLand != null) {
                        tabLand.setBackground(ContextCompat.getDrawable(MyWork.this, R.drawable.stroke_corner_radius_10dp));
                        tabLand.setBackgroundTintList(null);
                        tabLand.setTextColor(ContextCompat.getColor(MyWork.this, R.color.colorPrimary));
                    }
                    logEvent("my_creation_port");
                }
                Log.d("EVENTS", "pushEvents: my_creation_port");

            }
        });
        // Restores the tab last selected in this process. Because the listener is already
        // attached, a change away from page 0 fires onPageSelected and restyles the tabs. When
        // currentPage is 0, no callback fires and the layout's own tab styling stays.
        viewPager.setCurrentItem(currentPage);
        // tabPort and tabLand are used here without the null checks in the listener, so both views
        // must exist in the mywork layout.
        tabPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        tabLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the native ad views from the container before the activity is torn down.
        if (findViewById(R.id.native_container) != null) {
            ((ConstraintLayout) findViewById(R.id.native_container)).removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    /**
     * Shows the overlay at once and makes its clicks do nothing. Only if no ad is showing and an
     * app-open ad is loaded does it continue: it hides the native container while keeping its
     * layout space, and schedules DelayedAdRunnable one second later. That runnable's follow-up,
     * two seconds after its callback, hides the overlay and shows the native container again.
     */
    public void showAppOpenAdIfReady() {
        if (findViewById(R.id.appOpenSafeView) != null) {
            findViewById(R.id.appOpenSafeView).setOnClickListener(MyWork::onSafeViewClick);
            findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }

        if (!AdsConfig.isShowingAd && AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
            if (findViewById(R.id.native_container) != null) {
                findViewById(R.id.native_container).setVisibility(View.INVISIBLE);
            }

            new Handler(Looper.getMainLooper()).postDelayed(
                    new DelayedAdRunnable(this), 1000L
            );
        }
    }

    // Swallows taps on the overlay shown while the app-open ad is pending.
    private static void onSafeViewClick(View view) {}
}
