// Stand-in for Google Play Billing's ProductDetailsResponseListener (not served by Maven Central).
// The list is an ArrayList because that is how the app's BillingClientLifecycle overrides it.
package com.android.billingclient.api;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, ArrayList<ProductDetails> productDetailsList);
}
