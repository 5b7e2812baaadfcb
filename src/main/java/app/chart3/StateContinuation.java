/*
 * Resumption object for ChartPdfPresenter.exportAllPdf. invokeSuspend records the value it is
 * resumed with, sets the sign bit of stateBits, and calls exportAllPdf again with itself. This
 * class never reads its other public fields.
 */
package app.chart3;

import app.coroutines.Continuation2;
import app.coroutines.ContinuationBase;
import growth.chart.BodyMetric;

import java.util.List;

public final class StateContinuation extends ContinuationBase {
    public ChartPdfPresenter presenter;
    public List items;
    public List remaining;
    public Object current;
    public BodyMetric flow;
    public boolean enabled;
    public Object result;
    public int stateBits;
    public final ChartPdfPresenter this$0;

    public StateContinuation(ChartPdfPresenter chartPdfPresenter, Continuation2 continuation) {
        super(continuation);
        this.this$0 = chartPdfPresenter;
    }

    @Override
    public final Object invokeSuspend(Object outerObj) {
        this.result = outerObj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.exportAllPdf(null, false, this);
    }
}
