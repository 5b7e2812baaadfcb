/*
 * Handles taps on the edit-chart screen's controls, with `kind` choosing the action. Kinds 0, 1
 * and 2 open help dialogs. Kinds 3 and 4, and any other value through `default`, open a
 * `ColorPickerDialog` seeded with the current config value. Each picker gets a `ChartValueSetter`
 * whose kind routes the chosen value back: kind 1 for line style, 0 for child colours and 2 for
 * percentile colours. These setter kinds differ from the picker modes passed to `newInstance`.
 * Each picker's `show` call drops an `IllegalStateException` or `ClassCastException` instead of
 * crashing the click.
 */
package app.chart2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import kotlin.Unit;

import app.dialog.ColorPickerDialog;
import app.dialog.SelectionDialogs;
import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.EditChart;

public final class EditChartClickListener implements View.OnClickListener {
    public final int kind;
    public final EditChart chart;

    public EditChartClickListener(EditChart editChart, int n) {
        this.kind = n;
        this.chart = editChart;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        EditChart chart = this.chart;
        switch (n) {
            // `default` serves every kind other than 0–4, not just one value.
            default: {
                AppUtils.checkParameterNotNull(chart, "this$0");
                SelectionDialogs companion = ColorPickerDialog.Companion;
                ChartListViewModel viewModel = chart.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // The line style is passed as its code. The second argument to newInstance is 2
                // here, 1 for child colours and 0 for percentile colours.
                // The style is stored as ordinal + 1, so its code is one less.
                int code = viewModel.selectedConfig.lineStyle - 1;
                String string2 = chart.getString(R.string.line_style);
                AppUtils.checkNotNullWithSuffix(string2, "getString(R.string.line_style)");
                Bundle bundle = new Bundle();
                ColorPickerDialog dialog = SelectionDialogs.newInstance(code, 2, string2, bundle);
                // Setter kind 1 writes the chosen entry back as the line style.
                dialog.onColorSelected = new ChartValueSetter(chart, 1);
                FragmentManager fragmentManager = chart.getSupportFragmentManager();
                AppUtils.checkNotNullWithSuffix(fragmentManager, "supportFragmentManager");
                try {
                    // Each picker uses its own tag, so the three dialogs are told apart in the
                    // fragment manager.
                    dialog.show(fragmentManager, "LineStylePicker");
                }
                catch (IllegalStateException | ClassCastException exception) {
                }
                return;
            }
            case 4: {
                AppUtils.checkParameterNotNull(chart, "this$0");
                SelectionDialogs companion = ColorPickerDialog.Companion;
                ChartListViewModel viewModel = chart.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                int childColors = viewModel.selectedConfig.childLineColor;
                String string3 = chart.getString(R.string.child_colors);
                AppUtils.checkNotNullWithSuffix(string3, "getString(R.string.child_colors)");
                Bundle bundle = new Bundle();
                ColorPickerDialog dialog = SelectionDialogs.newInstance(childColors, 1, string3, bundle);
                // Setter kind 0 handles child colours, while the picker mode for them is 1.
                dialog.onColorSelected = new ChartValueSetter(chart, 0);
                FragmentManager fragmentManager = chart.getSupportFragmentManager();
                AppUtils.checkNotNullWithSuffix(fragmentManager, "supportFragmentManager");
                try {
                    dialog.show(fragmentManager, "ChildColorPicker");
                }
                catch (IllegalStateException | ClassCastException exception) {
                }
                return;
            }
            case 3: {
                AppUtils.checkParameterNotNull(chart, "this$0");
                SelectionDialogs companion = ColorPickerDialog.Companion;
                ChartListViewModel viewModel = chart.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                int percentileColors = viewModel.selectedConfig.lineColor;
                String string4 = chart.getString(R.string.percentile_colors);
                AppUtils.checkNotNullWithSuffix(string4, "getString(R.string.percentile_colors)");
                Bundle bundle = new Bundle();
                ColorPickerDialog dialog = SelectionDialogs.newInstance(percentileColors, 0, string4, bundle);
                // Setter kind 2 handles percentile colours, while the picker mode for them is 0.
                dialog.onColorSelected = new ChartValueSetter(chart, 2);
                FragmentManager fragmentManager = chart.getSupportFragmentManager();
                AppUtils.checkNotNullWithSuffix(fragmentManager, "supportFragmentManager");
                try {
                    dialog.show(fragmentManager, "PctColorPicker");
                }
                catch (IllegalStateException | ClassCastException exception) {
                }
                return;
            }
            case 2: {
                AppUtils.checkParameterNotNull(chart, "this$0");
                String title = chart.getString(R.string.enable_projection);
                AppUtils.checkNotNullWithSuffix(title, "getString(R.string.enable_projection)");
                String message = chart.getString(R.string.enable_projection_help);
                AppUtils.checkNotNullWithSuffix(message, "getString(R.string.enable_projection_help)");
                // The callback only returns `Unit`, so closing this help dialog changes nothing.
                androidx.lifecycle.AppUtils.showTimedDialog(chart, title, message, () -> Unit.INSTANCE, 2000L, true, false);
                return;
            }
            case 1: {
                AppUtils.checkParameterNotNull(chart, "this$0");
                String title = chart.getString(R.string.corrected_age);
                AppUtils.checkNotNullWithSuffix(title, "getString(R.string.corrected_age)");
                String message = chart.getString(R.string.corrected_age_help);
                AppUtils.checkNotNullWithSuffix(message, "getString(R.string.corrected_age_help)");
                // Same timed help dialog as kind 2, with the corrected-age strings.
                androidx.lifecycle.AppUtils.showTimedDialog(chart, title, message, () -> Unit.INSTANCE, 2000L, true, false);
                return;
            }
            case 0: {
                AppUtils.checkParameterNotNull(chart, "this$0");
                String title = chart.getString(R.string.growth_chart);
                AppUtils.checkNotNullWithSuffix(title, "getString(R.string.growth_chart)");
                String message = chart.getString(R.string.growth_chart_help);
                AppUtils.checkNotNullWithSuffix(message, "getString(R.string.growth_chart_help)");
                String button = chart.getString(R.string.settings);
                AppUtils.checkNotNullWithSuffix(button, "getString(R.string.settings)");
                // Unlike the timed help dialogs, this one has a Settings button whose action is an
                // `EditChartAction` of kind 1 on the same screen.
                androidx.lifecycle.AppUtils.showMessageDialog(chart, title, message, button, new EditChartAction(chart, 1), -1, true);
                return;
            }
        }
    }
}
