// Stand-in for Google Play Billing (not served): told the product details a query found.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails);
}
