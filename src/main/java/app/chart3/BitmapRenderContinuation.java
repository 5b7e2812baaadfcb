/*
 * Carries ChartPdfPresenter.renderChartBitmap's working state across suspensions: the source
 * chart, page data, options, bitmap, canvas, densities, padding and scale all live in fields so
 * the render can continue after a pause.
 */
package app.chart3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.continuations.ContinuationBase;
import app.coroutines.Continuation2;

public final class BitmapRenderContinuation extends ContinuationBase {
    public boolean isDirty;
    public ChartBitmapRenderer sourceData;
    public GrowthChartRenderer pageInfo;
    public PdfOptions pdfOptions;
    public Bitmap bitmap;
    public Canvas canvas;
    public float densityX;
    public float densityY;
    public float padding;
    public float scale;
    public Object resultValue;
    public int resultMask;
    public final ChartPdfPresenter viewModel;

    public BitmapRenderContinuation(ChartPdfPresenter viewModel, Continuation2 completionVar) {
        super(completionVar);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // The top bit of resultMask is the usual Kotlin mark that renderChartBitmap is being
        // resumed with this object rather than called afresh.
        this.resultMask |= 0x80000000;
        return this.viewModel.renderChartBitmap(false, this);
    }
}
