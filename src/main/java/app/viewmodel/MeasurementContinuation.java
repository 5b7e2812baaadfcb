package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;

public final class MeasurementContinuation extends continuation.ContinuationBase {

    public ChartViewModel2 viewModel;

    public Object result;

    public int label;

    public Context context;

    public final ChartViewModel2 owner;

    public MeasurementContinuation(ChartViewModel2 owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters ChartViewModel2.loadDatabase with a null second argument. The flagged label
        // marks this as a resumed call.
        return ChartViewModel2.loadDatabase(owner, null, this);
    }
}
