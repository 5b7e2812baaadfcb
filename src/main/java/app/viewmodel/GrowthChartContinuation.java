/*
 * Holds the suspended state of ChartViewModel.loadChart, with the view model and a Context kept in
 * fields. On resumption it saves the incoming result and calls back into loadChart.
 */
package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;

public final class GrowthChartContinuation extends continuation.ContinuationBase {

    public Object result;

    public int label;

    public ChartViewModel viewModel;

    public Context context;

    public final ChartViewModel owner;

    public GrowthChartContinuation(ChartViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // A null context is passed because the resumed call works from this object's saved label
        // and fields.
        return ChartViewModel.loadChart(owner, null, this);
    }
}
