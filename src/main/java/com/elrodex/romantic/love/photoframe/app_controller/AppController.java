/*
 * Holds the process-wide state: the Application registers itself as a static instance in onCreate,
 * builds a Volley queue on first use, keeps the BillingManager passed to setupBilling and one
 * preloaded interstitial ad. Premium flows from BillingHelper.premiumStatus through the observer
 * set up in setupBilling into isPremium and the data store; loadInterstitialAd reads isPremium, so
 * premium users never load an interstitial.
 */
package com.elrodex.romantic.love.photoframe.app_controller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.DialogForInApp;
import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import app.component.AppComponentApplication;
import billing.BillingHelper;
import billing.BillingManager;
import datastore.BillingDataStore;

/**
 * The application: state shared by all screens, the Volley queue and the billing manager.
 */
public class AppController extends AppComponentApplication {
    /** The one premium state: screens copy BillingHelper.premiumStatus here. */
    public static boolean isPremium = false;

    /** Cleared while a full-screen flow must not be interrupted by an app-open ad. */
    public static boolean appOpenAllowed = true;
    public static boolean isFromHome = false;

    /** adsPref keys: the launch count MainActivity increments and the splash reads. */
    public static final String launchCountKey = "launch_count";
    public static final String KEY_LAUNCH_COUNT = launchCountKey;
    public static final String KEY_FIRST_LAUNCH = "first_launch";
    /** SplashActivityNew's names for the same two keys. */
    public static final String moreAppsCacheKey = KEY_LAUNCH_COUNT;
    public static final String moreAppsEndpoint = KEY_FIRST_LAUNCH;

    public static InterstitialAd interstitialAd;
    public static final DialogForInApp dgForinApp = new DialogForInApp();
    public static final MutableLiveData<List<CrossPromo>> lanviTecStore = new MutableLiveData<>();

    /**
     * Null until onCreate runs, so getInstance and loadInterstitialAd see null before then.
     */
    private static AppController instance;
    private RequestQueue requestQueue;
    private BillingManager billingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Created lazily on the application context, so the queue outlives any activity that adds
        // requests.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }

    public void setupBilling(BillingManager manager, BillingDataStore dataStore) {
        billingManager = manager;
        // Observed forever with no lifecycle owner; because premiumStatus starts at false, the
        // observer fires at once and each later change is saved, and every call to setupBilling
        // adds another observer.
        BillingHelper.premiumStatus.observeForever(premium -> {
            // A null value counts as not premium.
            isPremium = Boolean.TRUE.equals(premium);
            dataStore.savePremium(isPremium);
        });
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    public static void loadInterstitialAd() {
        // Nothing loads for premium users or before the Application has been created.
        if (isPremium || instance == null) return;
        Context context = instance.getApplicationContext();
        InterstitialAd.load(context, context.getString(R.string.interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // Cleared on failure so callers test for null before showing.
                        interstitialAd = null;
                    }
                });
    }

    public static void reloadInterstitialAd() {
        // Drops any ad already loaded; for premium users it then stays null.
        interstitialAd = null;
        loadInterstitialAd();
    }
}
