/*
 * Holds the suspended state of PurchaseVerifier.callVerifyFunction, meaning a key, the verifier
 * and the last result, so that invokeSuspend can re-enter that method with this object after a
 * resumption.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LookupContinuation extends ContinuationImpl {
    public final PurchaseVerifier owner;
    public String key;
    public PurchaseVerifier step;
    public Object result;
    public int state;

    public LookupContinuation(PurchaseVerifier owner, Continuation continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.state |= Integer.MIN_VALUE;
        return this.owner.callVerifyFunction(null, null, this);
    }
}
