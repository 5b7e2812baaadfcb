/*
 * Keeps the suspended state of PurchaseVerifier.verifyAndStore, that is its input, key, map and
 * helper, between resumptions. invokeSuspend records the result, sets the sign bit of state and
 * re-enters that method with null arguments and this object.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

public final class MapContinuation extends ContinuationImpl {
    public final PurchaseVerifier owner;
    public Object input;
    public String key;
    public Map map;
    public PurchaseVerifier helper;
    public Object result;
    public int state;

    public MapContinuation(PurchaseVerifier owner, Continuation continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.state |= Integer.MIN_VALUE;
        return this.owner.verifyAndStore(null, null, null, null, null, this);
    }
}
