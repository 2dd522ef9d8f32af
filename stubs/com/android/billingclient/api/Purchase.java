// Stand-in for Google Play Billing (not served): a purchase (only ever one that a test has set).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;

    Purchase(String productId) { this.productId = productId; }

    public List<String> getProducts() { return Collections.singletonList(productId); }

    public int getPurchaseState() { return PurchaseState.PURCHASED; }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {}
    }
}
