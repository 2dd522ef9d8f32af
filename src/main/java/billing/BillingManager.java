/*
 * Connects the billing client as soon as it is built and, once setup succeeds, fetches the owned
 * subscriptions and the prices of every id in BillingHelper.productIds. Answers land in
 * BillingHelper: premium state through setPremium, prices through setPrice, and the connection
 * flag through setReady. The instance is also the client's purchase listener, so purchases started
 * by launchPurchase come back through onPurchasesUpdated.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store: connects, asks the prices of the products on sale and which the user owns,
 * and starts a purchase. The
 * premium state in BillingHelper follows the store's answers only.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private final BillingClient client;

    public BillingManager(Context context) {
        // Registering this object as listener is what routes every purchase result to
        // onPurchasesUpdated.
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Any response code other than OK leaves the flag false, and then no purchase or
                // price query is made.
                BillingHelper.setReady(result.getResponseCode() == BillingClient.BillingResponseCode.OK);
                if (BillingHelper.isReady()) {
                    refreshPurchases();
                    queryPrices();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag drops; the premium state and prices stay as last reported.
                BillingHelper.setReady(false);
            }
        });
    }

    public void refreshPurchases() {
        // Only subscriptions are queried; a failed query leaves premiumStatus unchanged instead of
        // clearing it.
        client.queryPurchasesAsync(BillingClient.ProductType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Posts false when no purchased subscription matches, so a lapsed subscription
                // clears premium on the next refresh.
                BillingHelper.setPremium(ownsPro(purchases));
            }
        });
    }

    /** BillingHelper.getPrice answers with the recurring price of each subscription's first offer. */
    private void queryPrices() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : BillingHelper.productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, detailsList) -> {
                    // On failure nothing is stored, and getPrice keeps answering null for these
                    // products.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    for (ProductDetails details : detailsList) {
                        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                        if (offers == null || offers.isEmpty()) continue;
                        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                        // The last phase is taken as the recurring price, so earlier phases before
                        // it are not shown.
                        ProductDetails.PricingPhase recurring = phases.get(phases.size() - 1);
                        // Micros become a plain decimal, for example 4990000 gives 4.990000, then
                        // 4.99; 10000000 gives 10 through toPlainString, where stripTrailingZeros
                        // alone would print 1E+1.
                        BillingHelper.setPrice(details.getProductId(), recurring.getPriceCurrencyCode(),
                                BigDecimal.valueOf(recurring.getPriceAmountMicros(), 6).stripTrailingZeros().toPlainString());
                    }
                });
    }

    public void launchPurchase(Activity activity, String productId) {
        // If the client is not connected the tap does nothing, with no feedback.
        if (!client.isReady()) return;
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductId(productId).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        // An OK result without a matching purchased product leaves the premium state as it was.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null && ownsPro(purchases)) {
            BillingHelper.setPremium(true);
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The store says the item is owned, so the owned list is queried again to bring the
            // premium state in line.
            refreshPurchases();
        }
    }

    private static boolean ownsPro(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending or other non-purchased states never grant premium.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            for (String product : purchase.getProducts()) {
                // One matching product in any purchased order is enough.
                if (BillingHelper.productIds.contains(product)) return true;
            }
        }
        return false;
    }
}
