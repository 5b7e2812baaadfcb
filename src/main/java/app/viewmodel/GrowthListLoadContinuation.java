/*
 * Holds the suspended state of GrowthChartViewModel.prepareChart, with the view model and a
 * Context in fields. When resumed, it keeps the incoming result and re-enters prepareChart through
 * its static form.
 */
package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;

public final class GrowthListLoadContinuation extends continuation.ContinuationBase {

    public Object result;

    public int label;

    public GrowthChartViewModel viewModel;

    public Context context;

    public final GrowthChartViewModel owner;

    public GrowthListLoadContinuation(GrowthChartViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the context on re-entry; the flagged label tells prepareChart this is
        // not a fresh call.
        return GrowthChartViewModel.prepareChart(owner, null, this);
    }
}
