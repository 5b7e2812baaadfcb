/*
 * Holds the suspended state of ChartBitmapRenderer.render, with owner, str and four saved slots
 * carrying values across suspension. invokeSuspend stores the resumed result, sets the top bit of
 * label and calls render with this frame to continue.
 */
package app.chart3;

import app.coroutines.Continuation2;
import app.coroutines.ContinuationBase;

public final class ResultContinuation extends ContinuationBase {
    public ChartBitmapRenderer owner;
    public String str;
    public Object result;
    public Object firstSaved;
    public Object secondSaved;
    public int label;
    public Object thirdSaved;
    public Object fourthSaved;
    public final ChartBitmapRenderer outer;

    public ResultContinuation(ChartBitmapRenderer chartBitmapRenderer, Continuation2 continuation2) {
        super(continuation2);
        this.outer = chartBitmapRenderer;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.outer.render(this);
    }
}
