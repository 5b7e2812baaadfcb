/*
 * Reacts to LiveData changes for the EditChart screen, with the kind field choosing between two
 * jobs. Kind 0 copies a new string into the value dropdown. Any other kind watches the load state
 * and, on the state with ordinal 1, refills the child and chart-type adapters from the view model,
 * writes the selected child's name and the configured chart type into the dropdowns, redraws the
 * chart, shows or hides the extra section by firstRun, and may post a delayed DispatchTask. All
 * reads go through the EditChart fields binding, viewModel, childSpinnerAdapter and
 * percentileSpinnerAdapter, which must be set before a change arrives.
 */
package app.chart2;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.Observer;

import com.syterel.childgrowthtracker.ui.EditChart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.adapters.MaterialSpinnerAdapter;
import app.binding.ViewBindingHolder;
import app.databinding.EditChartBinding;
import app.dispatch.DispatchTask;
import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;
import growth.chart.ChildRecord;
import growth.chart.GrowthStandard;
import growth.chart.LoadState;

public final class EditChartObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 expects String values and any other number expects
     * LoadState values, so a value of the other type fails at the cast.
     */
    public final int kind;
    public final EditChart chart;

    /**
     * Each throwUninitialized call on an unset field is followed by throw null, which raises a
     * NullPointerException if that call ever returns, so no branch goes on with a missing adapter,
     * binding or view model.
     */
    @Override
    public final void onChanged(final Object value) {
        switch (this.kind) {
            case 0: {
                final String s = (String) value;
                final int marker = EditChart.classInitMarker;
                AppUtils.checkParameterNotNull(this.chart, "this$0");
                AppUtils.checkParameterNotNull(s, "s");
                final ViewBindingHolder holder = this.chart.binding;
                if (holder == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                ((EditChartBinding) holder.content).valueDropdown.setText((CharSequence)s, false);
                break;
            }
            default: {
                final LoadState loadState = (LoadState) value;
                final int marker = EditChart.classInitMarker;
                AppUtils.checkParameterNotNull(this.chart, "this$0");
                AppUtils.checkParameterNotNull(loadState, "loadingState");
                // Only the load state with ordinal 1 rebuilds the screen; any other state leaves
                // every view untouched.
                if (loadState.ordinal() != 1) {
                    break;
                }
                final ArrayAdapter childAdapter = this.chart.childSpinnerAdapter;
                if (childAdapter == null) {
                    AppUtils.throwUninitialized("childSpinnerAdapter");
                    throw null;
                }
                // Clearing before addAll stops chart ids from an earlier load being kept beside
                // the new ones.
                childAdapter.clear();
                final ArrayAdapter childAdapter2 = this.chart.childSpinnerAdapter;
                if (childAdapter2 == null) {
                    AppUtils.throwUninitialized("childSpinnerAdapter");
                    throw null;
                }
                final ChartListViewModel viewModel = this.chart.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                childAdapter2.addAll((Collection)viewModel.chartIds);
                final MaterialSpinnerAdapter percentileAdapter = this.chart.percentileSpinnerAdapter;
                if (percentileAdapter == null) {
                    AppUtils.throwUninitialized("percentileSpinnerAdapter");
                    throw null;
                }
                final ChartListViewModel viewModel2 = this.chart.viewModel;
                if (viewModel2 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                final List standards = viewModel2.allCharts;
                final Map labels = viewModel2.chartEnabled;
                AppUtils.checkParameterNotNull(standards, "vals");
                AppUtils.checkParameterNotNull(labels, "e");
                // The enabled map is set before the list is refilled, the same order
                // ItemClickDispatcher uses when it rebuilds this adapter.
                percentileAdapter.setEnabledItems(labels);
                percentileAdapter.clear();
                percentileAdapter.addAll(standards);
                final ChartListViewModel viewModel3 = this.chart.viewModel;
                if (viewModel3 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // The child dropdown text is only set when at least one child record exists; with
                // an empty list it keeps whatever text it had.
                if (viewModel3.childList.size() > 0) {
                    final ViewBindingHolder holder = this.chart.binding;
                    if (holder == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    final AutoCompleteTextView childDropdown = ((EditChartBinding) holder.content).childDropdown;
                    final ChartListViewModel viewModel4 = this.chart.viewModel;
                    if (viewModel4 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // look up the name of the currently selected child
                    String childName = "";
                    // With no child id set, or with no record whose id matches, the dropdown is
                    // given the empty name; the loop stops at the first match, so a duplicate id
                    // shows the earlier record's name.
                    if (viewModel4.config.childId.length() != 0) {
                        final ArrayList children = viewModel4.childList;
                        for (int size = children.size(), index = 0; index < size; ++index) {
                            if (AppUtils.objectEquals(viewModel4.config.childId, ((ChildRecord) children.get(index)).id)) {
                                childName = ((ChildRecord) children.get(index)).name;
                                break;
                            }
                        }
                    }
                    childDropdown.setText((CharSequence)childName, false);
                }
                final ChartListViewModel viewModel5 = this.chart.viewModel;
                if (viewModel5 != null) {
                    final GrowthStandard mainStandard = viewModel5.config.chartType;
                    final ViewBindingHolder holder2 = this.chart.binding;
                    if (holder2 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((EditChartBinding) holder2.content).percentileDropdown.setText((CharSequence)mainStandard.getDisplayName(), false);
                    // The chart is redrawn only once both dropdowns hold the current child and
                    // chart type.
                    this.chart.refreshChart();
                    final ChartListViewModel viewModel6 = this.chart.viewModel;
                    if (viewModel6 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // VISIBLE (0) shows the extra section on a first run, and GONE (8) otherwise
                    // removes it from the layout.
                    if (viewModel6.firstRun) {
                        final ViewBindingHolder viewBindingHolder = this.chart.binding;
                        if (viewBindingHolder == null) {
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        ((EditChartBinding)viewBindingHolder.content).extraSection.setVisibility(0);
                    }
                    else {
                        final ViewBindingHolder holder3 = this.chart.binding;
                        if (holder3 == null) {
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        ((EditChartBinding) holder3.content).extraSection.setVisibility(8);
                    }
                    final ChartListViewModel viewModel7 = this.chart.viewModel;
                    if (viewModel7 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // When viewCount is zero a DispatchTask for this screen and the application is
                    // posted on the chart's handler to run after 500 ms; the break that follows
                    // leaves the switch in both cases.
                    if (viewModel7.viewCount == 0) {
                        this.chart.handler.postDelayed(new DispatchTask(this.chart, viewModel7.getApplication()), 500L);
                        break;
                    }
                    break;
                }
                else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }
        }
    }

    /**
     * Kind is stored as given with no range check, so any value other than 0 makes this a
     * load-state observer.
     */
    public EditChartObserver(EditChart chart, int kind) {
        this.kind = kind;
        this.chart = chart;
    }
}
