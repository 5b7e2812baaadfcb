/*
 * Handles the two buttons of the fast charting hint dialog, chosen by the action code given at
 * construction. Code 0 first saves a preference as true and then opens the chart. Any other code
 * only opens the chart. Both paths then dismiss the dialog.
 */
package app.dialog;

import android.view.View;

import app.chart2.EditChartNavigator;
import app.viewmodel.ChartListViewModel;

public final class FastChartingClickListener implements View.OnClickListener {
    public final int action;
    public final FastChartingHintDialog dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FastChartingHintDialog dialog = this.dialog;
        switch (action) {
            case 0:
                // The callback may be null; then neither the preference write nor the chart
                // opening happens, but the dialog is still dismissed.
                EditChartNavigator callback = dialog.callback;
                if (callback != null) {
                    ChartListViewModel viewModel = callback.chart.viewModel;
                    viewModel.prefs.putBoolean("com.growthtracker.ENABLE_FAST_CHARTING", true, true);
                }

                callback = dialog.callback;
                if (callback != null) {
                    callback.openChart();
                }

                dialog.dismiss();
                break;
            default:
                callback = dialog.callback;
                if (callback != null) {
                    callback.openChart();
                }

                dialog.dismiss();
        }

    }

    public FastChartingClickListener(FastChartingHintDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

}
