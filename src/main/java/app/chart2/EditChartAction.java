/*
 * Zero-argument Kotlin function object bound to an EditChart screen; invoking it runs invokeAction
 * and returns Unit. With kind 0 it rebuilds the child names in the screen's view model and
 * publishes them through namesLive. With any other kind it opens the Settings activity.
 */
package app.chart2;

import android.content.Intent;

import com.syterel.childgrowthtracker.ui.EditChart;
import com.syterel.childgrowthtracker.ui.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;

public final class EditChartAction extends Lambda implements Function0 {
    public final EditChart chart;
    public final int kind;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                invokeAction();
                return unit;
            default:
                invokeAction();
                return unit;
        }
    }

    public final void invokeAction() {
        int i = this.kind;
        EditChart editChart = this.chart;
        switch (i) {
            case 0:
                ChartListViewModel chartListViewModel = editChart.viewModel;
                if (chartListViewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // updateChildNames runs before childNames is read and published to namesLive. The
                // screen's viewModel must already be set, or throwUninitialized is called.
                chartListViewModel.updateChildNames(editChart);
                chartListViewModel.namesLive.setValue(chartListViewModel.childNames);
                return;
            default:
                editChart.startActivity(new Intent(editChart, Settings.class));
                return;
        }
    }

    public EditChartAction(EditChart chart, int i) {
        super(0);
        this.kind = i;
        this.chart = chart;
    }
}
