package com.android.billingclient.api;

/** The tests' switch of the billing stand-in: marks products as paid for on this machine. */
public final class PaidStore {
    public static void pay(String productId) {
        BillingClient.paidProducts.add(productId);
    }

    public static void clear() {
        BillingClient.paidProducts.clear();
    }
}
