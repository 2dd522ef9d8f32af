// Stand-in for Google Play Billing (not served): connects at once and answers "unpaid"; purchase flows end cancelled. Only a test may mark a product paid.
// Product details come from the catalogue products.properties beside this file (read from the project directory).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public final class BillingClient {
    private static final Set<String> purchasedForTest = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    /** For tests only: makes queries report the product as bought. */
    public static void setPurchasedForTest(String productId) { purchasedForTest.add(productId); }

    /** For tests only: back to "unpaid". */
    public static void clearPurchasesForTest() { purchasedForTest.clear(); }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK));
        });
    }

    public boolean isReady() { return ready; }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED);
        int code = purchasedForTest.contains(params.getProductId())
                ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.USER_CANCELED;
        if (listener != null) main.post(() -> listener.onPurchasesUpdated(BillingResult.of(code), null));
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (purchasedForTest) {
            for (String id : purchasedForTest) purchases.add(new Purchase(id));
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK), purchases));
    }

    /** Answers each asked-for subscription that the catalogue lists, with its price; nothing for an unknown id. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        Properties catalogue = catalogue();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            String entry = catalogue.getProperty(product.productId);
            if (entry == null || !ProductType.SUBS.equals(product.productType)) continue;
            String[] currencyAndPrice = entry.split(",");
            long micros = new BigDecimal(currencyAndPrice[1].trim()).movePointRight(6).longValueExact();
            found.add(new ProductDetails(product.productId, currencyAndPrice[0].trim(), micros));
        }
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        main.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(code),
                code == BillingResponseCode.OK ? found : new ArrayList<>()));
    }

    private static Properties catalogue() {
        Properties catalogue = new Properties();
        try (Reader in = new FileReader("stubs/com/android/billingclient/api/products.properties")) {
            catalogue.load(in);
        } catch (IOException e) {
            // no catalogue: nothing is on sale
        }
        return catalogue;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() { return new BillingClient(listener); }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {}
    }
}
