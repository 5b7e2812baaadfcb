/*
 * Builds a report dialog whose arguments carry the button text id plus the chart type and
 * measurement codes, after both are checked for null.
 */
package app.dialog;

import android.os.Bundle;

import app.growth.AppUtils;
import growth.chart.BodyMetric;
import growth.chart.GrowthStandard;

public final class ChartDialogs {

    public static app.dialog.ReportDialog newInstance(int submitTextId, GrowthStandard chartType, BodyMetric meas,
        Bundle nextCharts) {
        AppUtils.checkParameterNotNull(chartType, "chartType");
        AppUtils.checkParameterNotNull(meas, "meas");

        final app.dialog.ReportDialog newDialog = new app.dialog.ReportDialog();
        // Keys are written into the caller's bundle, which then becomes the dialog's arguments, so
        // a null bundle fails with NullPointerException.
        nextCharts.putInt("POS_BUTTON", submitTextId);
        nextCharts.putInt("CHART_TYPE", chartType.code);
        nextCharts.putInt("CURRENT_MEAS", meas.code);
        newDialog.setArguments(nextCharts);

        return newDialog;
    }
}
