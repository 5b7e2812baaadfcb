/*
 * Writes one of two chart-settings switches into the view model's selected config, with `kind`
 * choosing which switch. A non-zero kind stores the projection flag only. Kind 0 stores
 * `useCorrectedAge` and then re-selects the current chart, so the chart is rebuilt with the new
 * age setting. If `viewModel` was never set, either kind reports it as uninitialized.
 */
package app.chart2;

import android.widget.CompoundButton;

import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;
import com.syterel.childgrowthtracker.ui.EditChart;

public final class EditChartCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final EditChart chart;

    public EditChartCheckListener(EditChart editChart, int n) {
        this.kind = n;
        this.chart = editChart;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean bl) {
        int n = this.kind;
        EditChart chart = this.chart;
        if (n != 0) {
            AppUtils.checkParameterNotNull(chart, "this$0");
            ChartListViewModel viewModel = chart.viewModel;
            if (viewModel != null) {
                // Only the flag is stored here; unlike the corrected-age branch, no re-selection
                // follows.
                viewModel.selectedConfig.projection = bl;
                return;
            }
            AppUtils.throwUninitialized("viewModel");
            throw null;
        }
        AppUtils.checkParameterNotNull(chart, "this$0");
        ChartListViewModel viewModel = chart.viewModel;
        if (viewModel != null) {
            viewModel.selectedConfig.useCorrectedAge = bl;
            // Re-selecting the chart that is already selected makes the view model apply the
            // changed age setting.
            viewModel.selectChart(viewModel.findSelected());
            return;
        }
        AppUtils.throwUninitialized("viewModel");
        throw null;
    }
}
