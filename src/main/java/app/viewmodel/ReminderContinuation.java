package app.viewmodel;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReminderContinuation extends ContinuationImpl {

    public AddMeasurementViewModel viewModel;

    public Object result;

    public int label;

    public Context context;

    public final AddMeasurementViewModel owner;

    public ReminderContinuation(AddMeasurementViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters AddMeasurementViewModel.loadMeasurement with a null second argument. The
        // flagged label marks this as a resumed call.
        return owner.loadMeasurement(null, this);
    }
}
