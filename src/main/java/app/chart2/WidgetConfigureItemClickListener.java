/*
 * Reacts to choices in the widget configuration dropdowns, using the integer given at construction
 * to tell which dropdown was used. Choosing a child sets the settings' child id and restores that
 * child's stored chart options when the stored entry is non-negative. It then refreshes the
 * preview and sets the percentile dropdown's text to the matching chart type. The chart-type
 * choice writes the category at the picked position, and the two measurement choices store the
 * position in widgetData and pass it to the screen's apply methods. Every branch reads the
 * screen's viewModel, which must be set before any item is picked, and positions are used directly
 * as indexes into that view model's lists.
 */
package app.chart2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.syterel.childgrowthtracker.ui.WidgetConfigure;

import java.util.ArrayList;

import app.viewmodel.ChildListViewModel2;
import databinding.WidgetConfigureBinding;
import growth.chart.ChartSelector;
import growth.chart.ChildRecord;
import growth.chart.GrowthStandard;
import growth.chart.ChartSettings2;
import app.growth.AppUtils;

public final class WidgetConfigureItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 for the child dropdown, 1 for the chart type, 2 for the measure type; any other value for
     * the measure mode.
     */
    public final int action;
    public final WidgetConfigure widget;

    public WidgetConfigureItemClickListener(WidgetConfigure widgetConfigure, int action) {
        this.action = action;
        this.widget = widgetConfigure;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int action = this.action;
        WidgetConfigure widgetConfigure = this.widget;
        switch (action) {
            case 0: {
                // reads the static field so that WidgetConfigure is initialized
                int classInit = WidgetConfigure.classInit;
                AppUtils.checkParameterNotNull(widgetConfigure, "this$0");
                ChildListViewModel2 configureViewModel = widgetConfigure.viewModel;
                if (configureViewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // position indexes childItems and childIndexes alike, so both lists must keep the
                // same order and length.
                ChildRecord childRecord = (ChildRecord) configureViewModel.childItems.get(position);
                String childId = childRecord.id;
                ChartSettings2 chartSettings = configureViewModel.settings;
                // The child id is written before the stored options are read, so it changes even
                // when those options are left alone.
                chartSettings.setChildId(childId);
                // Corrected age is offered only when the chosen child has a due date.
                configureViewModel.hasSelection = childRecord.dueDate != null;
                // Entries are packed ints; a negative entry leaves the current corrected-age flag
                // and chart type as they are.
                Object obj = configureViewModel.childIndexes.get(position);
                AppUtils.checkNotNullWithSuffix(obj, "childConfigs[position]");
                int intValue = ((Number) obj).intValue();
                if (intValue >= 0) {
                    ChartSettings2.Companion.getClass();
                    // the lowest bit holds the flag, the remaining bits the growth standard
                    chartSettings.useCorrectedAge = intValue >= 0 && 1 == (intValue & 1);
                    GrowthStandard growthStandard = GrowthStandard.WHO;
                    if (intValue >= 0) {
                        GrowthStandard.Companion.getClass();
                        // Shifting right drops the flag bit: a stored 5 gives corrected age on (5
                        // & 1 is 1) and standard id 2 (5 >> 1).
                        GrowthStandard fromId = ChartSelector.fromId(intValue >> 1);
                        ArrayList selectedCharts = ChartSelector.selectedCharts();
                        // If the decoded standard is not among selectedCharts, the first selected
                        // chart is used instead.
                        growthStandard = !selectedCharts.contains(fromId) ? (GrowthStandard) selectedCharts.get(0) : fromId;
                    }
                    chartSettings.setChartType(growthStandard);
                }
                // The preview is refreshed only after the child and chart settings are written, so
                // it shows the new choice.
                widgetConfigure.refreshPreview();
                ChildListViewModel2 configureViewModel2 = widgetConfigure.viewModel;
                if (configureViewModel2 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                GrowthStandard growthStandard2 = configureViewModel2.settings.chartType;
                // The dropdown position is the chart type's index in categories, capped at the
                // adapter's last index: with 3 adapter items the cap is 2, so an index of 4
                // becomes 2.
                int indexOf = configureViewModel2.categories.indexOf(growthStandard2);
                ArrayAdapter arrayAdapter = widgetConfigure.percentileSpinnerAdapter;
                if (arrayAdapter == null) {
                    AppUtils.throwUninitialized("percentileSpinnerAdapter");
                    throw null;
                }
                int count = arrayAdapter.getCount() - 1;
                if (indexOf > count) {
                    indexOf = count;
                }
                WidgetConfigureBinding viewBindingHolder = widgetConfigure.binding;
                if (viewBindingHolder == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) viewBindingHolder.percentileDropdown;
                ArrayAdapter arrayAdapter2 = widgetConfigure.percentileSpinnerAdapter;
                if (arrayAdapter2 != null) {
                    // Passing false sets the text without filtering the dropdown's suggestion
                    // list, as AutoCompleteTextView defines it.
                    autoCompleteTextView.setText((CharSequence) arrayAdapter2.getItem(indexOf), false);
                    return;
                } else {
                    AppUtils.throwUninitialized("percentileSpinnerAdapter");
                    throw null;
                }
            }
            case 1: {
                int classInit = WidgetConfigure.classInit;
                AppUtils.checkParameterNotNull(widgetConfigure, "this$0");
                ChildListViewModel2 configureViewModel3 = widgetConfigure.viewModel;
                if (configureViewModel3 != null) {
                    // The position indexes categories directly, so the dropdown's adapter must
                    // list chart types in the same order as categories.
                    configureViewModel3.settings.setChartType((GrowthStandard) configureViewModel3.categories.get(position));
                    widgetConfigure.refreshPreview();
                    return;
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }
            case 2: {
                int classInit = WidgetConfigure.classInit;
                AppUtils.checkParameterNotNull(widgetConfigure, "this$0");
                ChildListViewModel2 configureViewModel4 = widgetConfigure.viewModel;
                if (configureViewModel4 != null) {
                    // The raw position is stored as the measure type, so the dropdown's order
                    // defines what each stored value means.
                    configureViewModel4.widgetData.measureType = position;
                    widgetConfigure.applyPrimarySelection(position);
                    return;
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }
            default: {
                int classInit = WidgetConfigure.classInit;
                AppUtils.checkParameterNotNull(widgetConfigure, "this$0");
                ChildListViewModel2 configureViewModel5 = widgetConfigure.viewModel;
                if (configureViewModel5 != null) {
                    // The measure mode works the same way: the position is stored as is and then
                    // passed to applySecondarySelection.
                    configureViewModel5.widgetData.measureMode = position;
                    widgetConfigure.applySecondarySelection(position);
                    return;
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }
        }
    }
}
