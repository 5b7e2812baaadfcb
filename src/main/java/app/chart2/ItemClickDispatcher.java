/*
 * Handles item clicks for three dropdowns, the kind field picking which one and the owner field
 * giving the screen. Kind 0 applies a picked child to the EditChart view model: it sets the child
 * id, the hasLoaded and hasSynced flags and the stored chart options, updates first-run
 * selections, selects the record, redraws the chart and rebuilds the chart-type dropdown. Kind 1
 * sets the picked chart type and redraws. Any other kind passes the picked ManageSharing entry to
 * applySelection. Every branch reads the owner's fields, which must be set before a click arrives.
 */
package app.chart2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.syterel.childgrowthtracker.ui.EditChart;
import com.syterel.childgrowthtracker.ui.ManageSharing;
import core.ListenerOwner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.adapters.MaterialSpinnerAdapter;
import app.binding.ViewBindingHolder;
import app.databinding.EditChartBinding;
import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;
import growth.chart.ChartSelector;
import growth.chart.ChartSettings2;
import growth.chart.ChildRecord;
import growth.chart.GrowthStandard;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener
{
    /**
     * 0 handles a child picked in EditChart, 1 a chart type picked in EditChart, anything else an
     * entry picked in ManageSharing; the owner must be of the matching class or the cast fails.
     */
    public final int kind;
    public final ListenerOwner owner;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int kind = this.kind;
        ListenerOwner listenerOwner = this.owner;
        // No case has a break: every path ends in return or in a throw, so control never falls
        // into the next case.
        switch (kind) {
            case 0:
                EditChart editChart = (EditChart) listenerOwner;
                int initMarker = EditChart.classInitMarker;
                AppUtils.checkParameterNotNull(editChart, "this$0");
                ChartListViewModel chartListViewModel = editChart.viewModel;
                if (chartListViewModel != null) {
                    // position indexes childList here and childIds below, so both lists must hold
                    // the same children in the same order as the dropdown rows.
                    ChildRecord childRecord = (ChildRecord) chartListViewModel.childList.get(position);
                    chartListViewModel.config.setChildId(childRecord.id);
                    // hasLoaded records whether the record has a birth date, and hasSynced whether
                    // it has a due date.
                    chartListViewModel.hasLoaded = childRecord.birthDate != null;
                    chartListViewModel.hasSynced = childRecord.dueDate != null;
                    int intValue = ((Number) chartListViewModel.childIds.get(position)).intValue();
                    // A negative value leaves useCorrectedAge and the chart type unchanged. For
                    // example 5 is binary 101: bit 0 is 1, so useCorrectedAge becomes true, and 5
                    // >> 1 gives 2, the id passed to ChartSelector.fromId.
                    if (intValue >= 0) {
                        // bit 0 holds the option flag, the remaining bits the standard index
                        ChartSettings2 settings = chartListViewModel.config;
                        settings.useCorrectedAge = intValue >= 0 && (intValue & 1) == 1;
                        ChartSettings2 chartSettings2 = chartListViewModel.config;
                        GrowthStandard growthStandard = GrowthStandard.WHO;
                        if (intValue >= 0) {
                                                        growthStandard = ChartSelector.fromId(intValue >> 1);
                            ArrayList available = ChartSelector.selectedCharts();
                            // If the decoded standard is not in the list from
                            // ChartSelector.selectedCharts, the first entry of that list replaces
                            // it.
                            if (!available.contains(growthStandard)) {
                                growthStandard = (GrowthStandard) available.get(0);
                            }
                        }
                        chartSettings2.setChartType(growthStandard);
                    }
                    // On a first run the newly chosen child is taken out of selectedCharts, then
                    // the changes are collected and the refreshed child names are pushed to
                    // namesLive for its observers.
                    if (chartListViewModel.firstRun) {
                        HashSet hashSet = chartListViewModel.selectedCharts;
                        Iterator it = hashSet.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Object next = it.next();
                            if (AppUtils.objectEquals(((ChildRecord) next).id, chartListViewModel.config.childId)) {
                                hashSet.remove(next);
                                // Breaking right after remove matters: advancing the HashSet
                                // iterator after a direct remove would throw
                                // ConcurrentModificationException. Only the first matching entry
                                // is removed.
                                break;
                            }
                        }
                        chartListViewModel.collectChanges();
                        chartListViewModel.updateChildNames(editChart);
                        chartListViewModel.namesLive.setValue(chartListViewModel.childNames);
                    }
                    // selectChart runs after config already has the new child id and options, and
                    // the chart is redrawn after it.
                    chartListViewModel.selectChart(childRecord);
                    editChart.refreshChart();
                    MaterialSpinnerAdapter materialSpinnerAdapter = editChart.percentileSpinnerAdapter;
                    if (materialSpinnerAdapter != null) {
                        ChartListViewModel chartListViewModel2 = editChart.viewModel;
                        if (chartListViewModel2 != null) {
                            List list = chartListViewModel2.allCharts;
                            Map map = chartListViewModel2.chartEnabled;
                            AppUtils.checkParameterNotNull(list, "vals");
                            AppUtils.checkParameterNotNull(map, "e");
                            // The percentile adapter is rebuilt from allCharts and chartEnabled
                            // after the selection, with the enabled map set before the items are
                            // re-added, and the dropdown then shows the config's chart type name.
                            materialSpinnerAdapter.setEnabledItems(map);
                            materialSpinnerAdapter.clear();
                            materialSpinnerAdapter.addAll(list);
                            ViewBindingHolder viewBindingHolder = editChart.binding;
                            if (viewBindingHolder != null) {
                                AutoCompleteTextView autoCompleteTextView = ((EditChartBinding) viewBindingHolder.content).percentileDropdown;
                                ChartListViewModel chartListViewModel3 = editChart.viewModel;
                                if (chartListViewModel3 != null) {
                                    autoCompleteTextView.setText(chartListViewModel3.config.chartType.getDisplayName(), false);
                                    return;
                                } else {
                                    AppUtils.throwUninitialized("viewModel");
                                    throw null;
                                }
                            } else {
                                AppUtils.throwUninitialized("binding");
                                throw null;
                            }
                        } else {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                    } else {
                        AppUtils.throwUninitialized("percentileSpinnerAdapter");
                        throw null;
                    }
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            case 1:
                EditChart editChart2 = (EditChart) listenerOwner;
                int initMarker2 = EditChart.classInitMarker;
                AppUtils.checkParameterNotNull(editChart2, "this$0");
                ChartListViewModel chartListViewModel4 = editChart2.viewModel;
                if (chartListViewModel4 != null) {
                    // position indexes allCharts, the list the percentile adapter is filled from
                    // here and in EditChartObserver, so the row picked maps to the standard shown
                    // on it.
                    chartListViewModel4.config.setChartType((GrowthStandard) chartListViewModel4.allCharts.get(position));
                    editChart2.refreshChart();
                    ViewBindingHolder viewBindingHolder2 = editChart2.binding;
                    if (viewBindingHolder2 != null) {
                        AutoCompleteTextView autoCompleteTextView2 = ((EditChartBinding) viewBindingHolder2.content).percentileDropdown;
                        ChartListViewModel chartListViewModel5 = editChart2.viewModel;
                        if (chartListViewModel5 != null) {
                            // Passing false keeps the dropdown from filtering its list down to the
                            // chosen name.
                            autoCompleteTextView2.setText(chartListViewModel5.config.chartType.getDisplayName(), false);
                            return;
                        } else {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                    } else {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            default:
                ManageSharing manageSharing = (ManageSharing) listenerOwner;
                ManageSharingCompanion companion = ManageSharing.Companion;
                AppUtils.checkParameterNotNull(manageSharing, "this$0");
                ArrayAdapter arrayAdapter = manageSharing.adapter;
                if (arrayAdapter != null) {
                    String item = (String) arrayAdapter.getItem(position);
                    // A null entry at the position is ignored; otherwise it is applied with an
                    // empty string as the second argument.
                    if (item != null) {
                        manageSharing.applySelection(item, "");
                        return;
                    }
                    return;
                }
                AppUtils.throwUninitialized("adapter");
                throw null;
        }
    }

    /**
     * Kind and owner are fixed here; kind is not range-checked, so any value other than 0 or 1
     * takes the ManageSharing path.
     */
    public ItemClickDispatcher(ListenerOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
