/*
 * Holds the suspended state of OrderStatusFetcher.fetchOrderStatus, namely a saved key and the
 * last result. invokeSuspend records the result, sets the sign bit of state and calls that method
 * again with this object.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    public final OrderStatusFetcher owner;
    public String key;
    public Object result;
    public int state;

    public ServiceContinuation(OrderStatusFetcher owner, Continuation continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchOrderStatus(null, this);
    }
}
