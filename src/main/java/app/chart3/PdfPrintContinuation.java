/*
 * Keeps ChartPdfPresenter.buildPdf's progress across suspensions: the page list, printed document,
 * layout style, options, current page and canvas, page size and orientation, and the page, row,
 * column and margin counters it loops over, so a build continues at the same page and cell.
 */
package app.chart3;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.print.pdf.PrintedPdfDocument;

import app.continuations.ContinuationBase;
import app.coroutines.Continuation2;
import java.util.List;

public final class PdfPrintContinuation extends ContinuationBase {
    public int itemCount;
    public Object result;
    public int resultMask;
    public ChartPdfPresenter presenter;
    public List pageList;
    public List pages;
    public GrowthChartRenderer pageInfo;
    public PrintedPdfDocument document;
    public ChartStyle chartStyle;
    public PdfOptions pageOptions;
    public PdfDocument.Page pdfPage;
    public Canvas pageCanvas;
    public boolean isLandscape;
    public float pageWidth;
    public float pageHeight;
    public int pageIndex;
    public int pageCount;
    public int rowIndex;
    public int columnIndex;
    public int margin;
    public final ChartPdfPresenter owner;

    public PdfPrintContinuation(ChartPdfPresenter viewModel, Continuation2 completionVar) {
        super(completionVar);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultMask |= Integer.MIN_VALUE;
        // buildPdf is entered again with null, null and false plus this object, whose fields hold
        // what was saved before suspending.
        return this.owner.buildPdf(null, null, false, this);
    }
}
