/*
 * Keeps a ConsentHolder and the resumed value between suspensions; on resume it sets the top bit
 * of resultMask and returns the result of e_2.E called with null, 0 and itself.
 */
package app.chart3;

import app.continuations.ContinuationBase;
import app.coroutines.Continuation2;
import app.functions.ConsentHolder;

public final class SuspendInvocation extends ContinuationBase {
    public ConsentHolder consent;
    public Object result;
    public int resultMask;


    public SuspendInvocation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultMask |= Integer.MIN_VALUE;
        return com.bumptech.glide.e_2.E(null, 0L, this);
    }
}
