package app.chart2;

import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;
import com.syterel.childgrowthtracker.ui.EditChart;
import kotlin.jvm.functions.Function1;
import lambdas.ArityLambda;
import util.Checks;

/**
 * One-argument callback that writes an int into selectedConfig and refreshes the matching preview.
 * Modes 0 and 4 set the child line colour, modes 2 and 3 set the line colour, and mode 1 and any
 * other value set the line style.
 */
public final class ChartValueSetter extends ArityLambda implements Function1 {
    public final EditChart chart;

    public final void apply(int p1) {
        androidx.lifecycle.r0_2 styleCodes;
        int i;
        EditChart chart;
        ChartListViewModel chartListViewModel;
        switch (this.mode) {
            case 0: {
                styleCodes = Checks.styleCodes;
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                chartListViewModel.selectedConfig.childLineColor = p1;
                chart.showChildLineColor();
                break;
            }
            case 1: {
                styleCodes = Checks.styleCodes;
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                }
                styleCodes.getClass();
                // For line style the raw value is mapped through the style codes and checked
                // before it is stored. Colours are stored unchanged.
                i = androidx.lifecycle.r0_2.l(p1);
                Checks.checkValue(i, "s");
                chartListViewModel.selectedConfig.lineStyle = i;
                chart.showLineStyle();
                break;
            }
            case 2: {
                styleCodes = Checks.styleCodes;
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                chartListViewModel.selectedConfig.lineColor = p1;
                chart.showLineColor();
                break;
            }

            case 3: {
                styleCodes = Checks.styleCodes;
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                chartListViewModel.selectedConfig.lineColor = p1;
                chart.showLineColor();
                break;
            }
            case 4: {
                styleCodes = Checks.styleCodes;
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                chartListViewModel.selectedConfig.childLineColor = p1;
                chart.showChildLineColor();
                break;
            }
            default: {
                styleCodes = Checks.styleCodes;
                chart = this.chart;
                chartListViewModel = chart.viewModel;
                if (chartListViewModel == null)
                    AppUtils.throwUninitialized("viewModel");
                styleCodes.getClass();
                i = androidx.lifecycle.r0_2.l(p1);
                Checks.checkValue(i, "s");
                chartListViewModel.selectedConfig.lineStyle = i;
                chart.showLineStyle();
                break;
            }
        }
    }

    @Override
    public final Object invoke(Object value) {
        q4.t_2 unit = q4.t_2.a;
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
        // Declares an arity of 1, matching Function1.
        super(1);
        this.mode = mode;
        this.chart = chart;
    }
}
