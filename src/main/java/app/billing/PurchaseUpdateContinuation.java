/*
 * Carries PurchaseManager.refreshOrderStatuses across its suspensions: the sets, product ids, map,
 * iterator and current productId fields hold that method's values while it waits.
 */
package app.billing;

import com.syterel.childgrowthtracker.billing.PurchaseManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchaseUpdateContinuation extends ContinuationImpl {
    public final PurchaseManager billingClient2;
    public Set purchaseSet;
    public Set tokenSet;
    public List productIds;
    public Object result;
    public PurchaseManager billingClient;
    public Set productSet;
    public Iterator iterator;
    public Map purchaseMap;
    public String productId;
    public int state;

    public PurchaseUpdateContinuation(PurchaseManager billingClient, Continuation continuation2) {
        super(continuation2);
        this.billingClient2 = billingClient;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // The resumed value is stored and the sign bit of state is set. The method is then called
        // again with nulls, so the fields here supply its data.
        this.state |= Integer.MIN_VALUE;
        return this.billingClient2.refreshOrderStatuses(null, null, null, this);
    }
}
