/*
 * Kotlin one-argument function that writes a picked int into the EditChart view model's selected
 * config and then refreshes the matching preview on EditChart. mode, fixed at construction,
 * decides which setting is written.
 */
package app.chart2;

import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;
import com.syterel.childgrowthtracker.ui.EditChart;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Modes 0 and 4 set the child line color, 2 and 3 set the line color, and 1 and any other value
 * set the line style.
 */
public final class ChartValueSetter extends Lambda implements Function1 {
    public final EditChart chart;

    /**
     * Every branch reads chart.viewModel again, so the view model must be initialized on EditChart
     * before this runs.
     */
    public final void apply(int p1) {
        int i;
        EditChart chart;
        ChartListViewModel chartListViewModel;
        switch (this.mode) {
            case 0: {
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                // The raw int is stored unchanged as a color value.
                chartListViewModel.selectedConfig.childLineColor = p1;
                chart.showChildLineColor();
                break;
            }
            case 1: {
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                }
                // Unlike colors, the style value is converted through fromCodeType3 before it is
                // stored.
                i = androidx.lifecycle.AppUtils.fromCodeType3(p1);
                chartListViewModel.selectedConfig.lineStyle = i;
                chart.showLineStyle();
                break;
            }
            case 2: {
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                chartListViewModel.selectedConfig.lineColor = p1;
                chart.showLineColor();
                break;
            }

            case 3: {
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                // Same effect as mode 2.
                chartListViewModel.selectedConfig.lineColor = p1;
                chart.showLineColor();
                break;
            }
            case 4: {
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                // Same effect as mode 0.
                chartListViewModel.selectedConfig.childLineColor = p1;
                chart.showChildLineColor();
                break;
            }
            default: {
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                // Fallback for mode values outside 0 to 4, with the same conversion and refresh as
                // mode 1.
                i = androidx.lifecycle.AppUtils.fromCodeType3(p1);
                chartListViewModel.selectedConfig.lineStyle = i;
                chart.showLineStyle();
                break;
            }
        }
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                apply(((Number) value).intValue());
                return unit;
            case 1:
                apply(((Number) value).intValue());
                return unit;
            case 2:
                apply(((Number) value).intValue());
                return unit;
            case 3:
                apply(((Number) value).intValue());
                return unit;
            case 4:
                apply(((Number) value).intValue());
                return unit;
            default:
                apply(((Number) value).intValue());
                return unit;
        }
    }

    public final int mode;
    public ChartValueSetter(EditChart chart, int mode) {
        // Arity 1 matches Function1.
        super(1);
        this.mode = mode;
        this.chart = chart;
    }
}
