/*
 * Carries the suspended state of ChartViewModel2.loadDatabase, with the view model and a Context
 * stored in fields. On resumption, invokeSuspend saves the result and calls loadDatabase again
 * with this continuation.
 */
package app.viewmodel;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MeasurementContinuation extends ContinuationImpl {

    public ChartViewModel2 viewModel;

    public Object result;

    public int label;

    public Context context;

    public final ChartViewModel2 owner;

    public MeasurementContinuation(ChartViewModel2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // The null first argument is only filler; the resumed call depends on this object's label,
        // result and fields.
        return owner.loadDatabase(null, this);
    }
}
