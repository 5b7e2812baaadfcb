/*
 * Coroutine continuation frame for ChartViewModel2.loadChild; on resumption it records the result
 * and calls loadChild again with itself so the suspended work carries on.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public ChartViewModel2 L$0;
    public int label;
    public final ChartViewModel2 owner;
    public Object result;

    public OwnerContinuation(ChartViewModel2 chartViewModel2, Continuation continuation2) {
        super(continuation2);
        this.owner = chartViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumed frame; the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadChild(this);
    }
}
