/*
 * Stores the suspended state of ChartListViewModel.loadCharts, with the view model and a Context
 * in fields. When resumed, it saves the incoming result and re-enters loadCharts through the
 * static call.
 */
package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;

public final class ChildListContinuation extends continuation.ContinuationBase {

    public ChartListViewModel viewModel;

    public Object result;

    public int label;

    public Context context;

    public final ChartListViewModel owner;

    public ChildListContinuation(ChartListViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // The Context argument is null because this is a re-entry, not a first call with a
        // caller's context.
        return ChartListViewModel.loadCharts(owner, null, this);
    }
}
