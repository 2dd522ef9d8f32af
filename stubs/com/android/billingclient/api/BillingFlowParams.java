// Stand-in for Google Play Billing (not served): what to buy in a purchase flow (just the product id).
package com.android.billingclient.api;

public final class BillingFlowParams {
    private final String productId;

    private BillingFlowParams(String productId) { this.productId = productId; }

    public String getProductId() { return productId; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String productId;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public BillingFlowParams build() { return new BillingFlowParams(productId); }
    }
}
