/*
 * Static helpers that pass a BillingManager or a BillingDataStore into a SplashActivity through
 * its matching setter, one dependency per call.
 */
package com.elrodex.romantic.love.photoframe.activities;

import billing.BillingManager;
import datastore.BillingDataStore;

public final class ActivityInjector {
    public static void attachFirstHandler(SplashActivity splashActivity, BillingManager billingManager) {
        splashActivity.setBilling(billingManager);
    }

    public static void attachSecondHandler(SplashActivity splashActivity, BillingDataStore billingDataStore) {
        splashActivity.setBillingDataStore(billingDataStore);
    }
}
