/*
 * Holds the suspended state of ReportSaver.savePdf between resumptions, and its fields carry the
 * values savePdf keeps across suspension points. invokeSuspend records the resumed result, sets
 * the top bit of label and re-enters savePdf with placeholder arguments and this frame.
 */
package app.chart3;

import java.util.List;

import app.coroutines.Continuation2;
import app.coroutines.ContinuationBase;

public final class ListContinuation extends ContinuationBase {
    public List items;
    public ReportSaver owner;
    public androidx.activity.result.c_2 launcher;
    public boolean flag;
    public Object result;
    public int label;
    public final ReportSaver outer;

    public ListContinuation(ReportSaver reportSaver, Continuation2 continuation2) {
        super(continuation2);
        this.outer = reportSaver;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.outer.savePdf(null, false, false, null, this);
    }
}
