/*
 * Holds the suspended state of GrowthChartRenderer.drawChildCard, so the canvas, context,
 * coordinates and page counters survive each suspension in these fields. invokeSuspend saves the
 * resumed result, sets the top bit of label and calls drawChildCard again with placeholder
 * arguments and this frame, so that it resumes at the stored label.
 */
package app.chart3;

import android.content.Context;
import android.graphics.Canvas;

import app.coroutines.Continuation2;
import app.coroutines.ContinuationBase;

public final class PromptContinuation extends ContinuationBase {
    public GrowthChartRenderer owner;
    public Canvas canvas;
    public Context context;
    public float x;
    public float y;
    public int pageCount;
    public int page;
    public Object result;
    public int label;
    public final GrowthChartRenderer outer;

    public PromptContinuation(GrowthChartRenderer growthChartRenderer, Continuation2 continuation2) {
        super(continuation2);
        this.outer = growthChartRenderer;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.outer.drawChildCard(null, 0.0f, null, this);
    }
}
