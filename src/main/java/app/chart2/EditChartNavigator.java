/*
 * Leaves EditChart for one of two activities, chosen by the view model's firstRun flag, and then
 * finishes EditChart.
 */
package app.chart2;

import android.content.Intent;

import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;
import com.syterel.childgrowthtracker.ui.ChartViewPager;
import com.syterel.childgrowthtracker.ui.EditChart;
import com.syterel.childgrowthtracker.ui.TableViewPager;

public final class EditChartNavigator {
    public final EditChart chart;



    /**
     * firstRun opens ChartViewPager and otherwise TableViewPager. Because exactly one of the two
     * checks matches, an intent is always built. finish is called in both cases.
     */
    public final void openChart() {
        EditChart editChart = this.chart;
        ChartListViewModel chartListViewModel = editChart.viewModel;
        if (chartListViewModel == null)
            AppUtils.throwUninitialized("viewModel");

        Intent intent = null;
        if (chartListViewModel.firstRun)
            intent = new Intent(editChart, ChartViewPager.class);
        // else {
        if (!chartListViewModel.firstRun)
            intent = new Intent(editChart, TableViewPager.class);
        // }
        if (intent != null)
            this.chart.startActivity(intent);
        this.chart.finish();
    }

    public EditChartNavigator(EditChart editChart) {
        this.chart = editChart;
    }
}
