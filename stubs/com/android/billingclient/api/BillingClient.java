// Stand-in for the Google Play Billing client (not served by Maven Central): a store on this machine
// where nothing is paid for. The connection succeeds; every in-app product asked for is listed at
// one price in the device's currency; there are no purchases, and a purchase flow ends at once with
// USER_CANCELED and no purchase. Only code among the tests can mark a product as paid for
// (paidProducts is package-private and no app code is in this package): then it is reported as a
// purchase, unsigned, since no key signs on this machine. Callbacks come on the main thread, as
// from the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class BillingClient {
    /** Products paid for on this machine: empty; only test code adds to it. */
    static final Set<String> paidProducts = new LinkedHashSet<>();

    /** The one price of this machine's store, in millionths of the currency unit. */
    static final long PRICE_MICROS = 1_990_000L;
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String productType, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new Unpaid(listener);
        }
    }

    private static final class Unpaid extends BillingClient {
        private final PurchasesUpdatedListener purchasesListener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean ready;

        Unpaid(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        private BillingResult connected() {
            return ready ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected.");
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            ready = true;
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            BillingResult result = connected();
            ArrayList<ProductDetails> list = new ArrayList<>();
            if (ready) {
                Currency currency = Currency.getInstance(Locale.getDefault().getCountry().isEmpty() ? Locale.US : Locale.getDefault());
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setCurrency(currency);
                String price = format.format(PRICE_MICROS / 1_000_000.0);
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    list.add(new ProductDetails(product.getProductId(), product.getProductType(),
                            new ProductDetails.OneTimePurchaseOfferDetails(price, PRICE_MICROS, currency.getCurrencyCode())));
                }
            }
            main.post(() -> listener.onProductDetailsResponse(result, list));
        }

        @Override
        public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
            BillingResult result = connected();
            List<Purchase> list = ready ? paid(paidProducts) : new ArrayList<>();
            main.post(() -> listener.onQueryPurchasesResponse(result, list));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult result = connected();
            if (ready) {
                Set<String> bought = new LinkedHashSet<>();
                for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                    bought.add(p.getProductDetails().getProductId());
                }
                if (paidProducts.containsAll(bought)) {
                    List<Purchase> list = paid(bought);
                    main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list));
                } else {
                    main.post(() -> purchasesListener.onPurchasesUpdated(
                            result(BillingResponseCode.USER_CANCELED, "No store on this device: nothing was bought."), null));
                }
            }
            return result;
        }

        /** A purchase for each product, as the store reports it; the signature is empty (no key here). */
        private static List<Purchase> paid(Set<String> products) {
            List<Purchase> list = new ArrayList<>();
            for (String id : products) {
                try {
                    JSONObject json = new JSONObject().put("orderId", "GPA.local-" + id).put("productId", id)
                            .put("purchaseToken", "local-" + id).put("purchaseState", 0).put("acknowledged", true);
                    list.add(new Purchase(json.toString(), ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return list;
        }
    }
}
