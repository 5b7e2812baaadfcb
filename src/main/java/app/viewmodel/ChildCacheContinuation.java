/*
 * Coroutine continuation frame for ChartViewModel3.loadChart, with slots for the view model, a
 * Context and a ChartCache; resuming it stores the result and re-enters loadChart with itself.
 */
package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;
import chart.ChartCache;
import u4.ContinuationBase;

public final class ChildCacheContinuation extends ContinuationBase {
    public ChartViewModel3 L$0;
    public Context L$1;
    public ChartCache L$2;
    public int label;
    public final ChartViewModel3 owner2;
    public Object result;

    public ChildCacheContinuation(ChartViewModel3 chartViewModel3, Continuation2 continuation2) {
        super(continuation2);
        this.owner2 = chartViewModel3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks the frame as resumed; the lower bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner2.loadChart(null, this);
    }
}
