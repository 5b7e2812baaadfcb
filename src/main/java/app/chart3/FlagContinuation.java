/*
 * Holds the suspended state of ReportSaver.saveBitmap between resumptions. invokeSuspend stores
 * the resumed result, sets the top bit of label and calls saveBitmap again with this frame,
 * passing placeholder flags.
 */
package app.chart3;

import app.coroutines.Continuation2;
import app.coroutines.ContinuationBase;

public final class FlagContinuation extends ContinuationBase {
    public ReportSaver owner;
    public boolean flag;
    public Object result;
    public int label;
    public final ReportSaver outer;

    public FlagContinuation(ReportSaver reportSaver, Continuation2 continuation2) {
        super(continuation2);
        this.outer = reportSaver;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.outer.saveBitmap(false, false, this);
    }
}
