/*
 * Saves key, callback and the resumed value for ChartPdfPresenter.runWithOomRetry, which is
 * entered again with two nulls and this object once the top bit of resultMask is set.
 */
package app.chart3;

import app.continuations.ContinuationBase;
import app.coroutines.Continuation2;
import kotlin.jvm.functions.Function0;

public final class StringCallbackContinuation extends ContinuationBase {
    public String key;
    public Function0 callback;
    public Object result;
    public int resultMask;
    public final ChartPdfPresenter revision;

    public StringCallbackContinuation(ChartPdfPresenter viewModel, Continuation2 completionVar) {
        super(completionVar);
        this.revision = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultMask |= 0x80000000;
        return this.revision.runWithOomRetry(null, null, this);
    }
}
