/*
 * Holds a page index and the ChartPdfPresenter it belongs to, for use as a DialogCallback.
 */
package app.chart3;

import app.dialog.DialogCallback;

public final class ExportPageListener implements DialogCallback {
    public final int pageIndex;
    public final ChartPdfPresenter owner;


    public ExportPageListener(ChartPdfPresenter chartExportService, int i) {
        this.pageIndex = i;
        this.owner = chartExportService;
    }
}
