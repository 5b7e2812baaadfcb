/*
 * Resume point for the static ChartPdfPresenter.reloadChildren: it saves the resumed value, sets
 * the top bit of resultMask and calls reloadChildren again with the presenter and itself; owner is
 * a separate, writable slot for that method.
 */
package app.chart3;

import app.continuations.ContinuationBase;
import app.coroutines.Continuation2;

public final class RenderContinuation extends ContinuationBase {
    public ChartPdfPresenter owner;
    public Object result;
    public int resultMask;
    public final ChartPdfPresenter src;

    public RenderContinuation(ChartPdfPresenter viewModel, Continuation2 completionVar) {
        super(completionVar);
        this.src = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultMask |= 0x80000000;
        return ChartPdfPresenter.reloadChildren(this.src, this);
    }
}
