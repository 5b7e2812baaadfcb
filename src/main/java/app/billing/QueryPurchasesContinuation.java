/*
 * Holds the suspended state of BillingClientLifecycle.processPurchases, including the purchase
 * lists, the current sku, the purchase and its acknowledged flag, so the method can resume where
 * it stopped.
 */
package app.billing;

import com.syterel.childgrowthtracker.billing.BillingClientLifecycle;
import com.android.billingclient.api.Purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class QueryPurchasesContinuation extends ContinuationImpl {
    public final BillingClientLifecycle lifecycle;
    public BillingClientLifecycle savedLifecycle;
    public List purchases;
    public List productIds;
    public Object token;
    public List skuList;
    public Object sku;
    public Purchase purchase;
    public boolean acknowledged;
    public Object result;
    public int state;

    public QueryPurchasesContinuation(BillingClientLifecycle lifecycle, Continuation continuation2) {
        super(continuation2);
        this.lifecycle = lifecycle;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.state |= Integer.MIN_VALUE;
        // Re-entry passes null and false together with this object, so the saved fields supply the
        // values on resumption.
        return this.lifecycle.processPurchases(null, false, this);
    }
}
