package com.elrodex.romantic.love.photoframe.classes;

import android.app.Activity;
import android.content.Intent;

import ads.AdDialogs;
import billing.BillingHelper;
import billing.BillingManager;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import kotlin.Unit;

/**
 * The older screens' purchase prompt. It buys through the BillingManager that AppController holds;
 * purchases are reported to it by the store, not through activity results, so
 * handleActivityResult handles none.
 */
public class DialogForInApp {
    /**
     * Index 1 of BillingHelper.productIds, the monthly product; reordering that list changes this
     * id.
     */
    public static final String SKU_ITEM_ProVersion = BillingHelper.productIds.get(1);
    /**
     * Holds no state, so this instance and AppController.dgForinApp behave the same.
     */
    public static final DialogForInApp bp = new DialogForInApp();

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, so callers go on with their own result handling.
        return false;
    }

    public void showinAppPurchaseRealdialog(Activity activity, String productId) {
        AdDialogs.showConfirmDialog(activity, "Go Premium", "Remove ads and unlock every pack?", "Buy", "Later",
                () -> {
                    BillingManager billingManager = ((AppController) activity.getApplication()).getBillingManager();
                    // Until AppController has a billing manager, Buy only closes the dialog.
                    if (billingManager != null) billingManager.launchPurchase(activity, productId);
                    return Unit.INSTANCE;
                },
                () -> Unit.INSTANCE, null).show();
    }
}
