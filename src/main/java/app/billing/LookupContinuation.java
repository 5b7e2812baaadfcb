package app.billing;

import app.coroutines.Continuation2;
import app.coroutines.ContinuationBase;

public final class LookupContinuation extends ContinuationBase {
    public final PurchaseVerifier owner;
    public String key;
    public PurchaseVerifier step;
    public Object result;
    public int state;

    public LookupContinuation(PurchaseVerifier owner, Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // The sign bit marks a resume, so callVerifyFunction takes its real inputs from this
        // object rather than from the null arguments.
        this.state |= Integer.MIN_VALUE;
        return this.owner.callVerifyFunction(null, null, this);
    }
}
