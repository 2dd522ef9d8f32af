/*
 * Static helpers that set a BillingManager or a BillingDataStore on a SplashScreenNew through its
 * setters, one dependency per call.
 */
package com.elrodex.romantic.love.photoframe.activities;

import billing.BillingManager;
import datastore.BillingDataStore;

public final class SplashHelper {
    public static void attachSplashHandler(SplashScreenNew splashActivity, BillingManager billingManager) {
        splashActivity.setBilling(billingManager);
    }

    public static void attachSplashListener(SplashScreenNew splashActivity, BillingDataStore billingDataStoreProvider) {
        splashActivity.setBillingDataStore(billingDataStoreProvider);
    }
}
