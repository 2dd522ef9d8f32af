// Stand-in for Google Play Billing (not served): a subscription's details as the store's catalogue gives them (one offer, one pricing phase).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String currencyCode, long priceMicros) {
        this.productId = productId;
        offers = Collections.singletonList(new SubscriptionOfferDetails(new PricingPhase(currencyCode, priceMicros)));
    }

    public String getProductId() { return productId; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases phases;

        SubscriptionOfferDetails(PricingPhase phase) { phases = new PricingPhases(phase); }

        public PricingPhases getPricingPhases() { return phases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(PricingPhase phase) { list = Collections.singletonList(phase); }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static final class PricingPhase {
        private final String currencyCode;
        private final long priceMicros;

        PricingPhase(String currencyCode, long priceMicros) {
            this.currencyCode = currencyCode;
            this.priceMicros = priceMicros;
        }

        public String getPriceCurrencyCode() { return currencyCode; }

        public long getPriceAmountMicros() { return priceMicros; }
    }
}
