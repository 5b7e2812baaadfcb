package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;

public final class ReminderContinuation extends continuation.ContinuationBase {

    public AddMeasurementViewModel viewModel;

    public Object result;

    public int label;

    public Context context;

    public final AddMeasurementViewModel owner;

    public ReminderContinuation(AddMeasurementViewModel owner, Continuation2 completion) {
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
        return AddMeasurementViewModel.loadMeasurement(owner, null, this);
    }
}
