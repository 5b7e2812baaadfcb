/*
 * Keeps the summary table's views in step with the GrowthChartViewModel. Load states switch the
 * progress bar and, on ordinal 2, report a stored database error, while data values fill the
 * title, the column spinners and the row list. The data path shows as many column spinners as the
 * view model allows, hands the entries to the adapter, restores each spinner to its saved metric
 * in selectedMetrics, and then refreshes the list; with no entries it hides the table instead. A
 * null view model, adapter or spinner list throws through AppUtils.throwUninitialized.
 */
package app.chart2;

import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapters.OptionsAdapter;
import com.syterel.childgrowthtracker.databinding.SummaryTableFragmentBinding;
import growth.chart.LoadState;
import app.chart.ChartData2;
import app.growth.AppUtils;
import app.viewmodel.GrowthChartViewModel;

/**
 * LiveData observer for SummaryTableFragment. Kind 0 takes LoadState updates and any other kind takes
 * TableData. The value is cast to the type its kind expects, so a mismatched source throws
 * ClassCastException.
 */
public final class TableObserver implements Observer {
    public final int kind;
    public final SummaryTableFragment owner;

    public TableObserver(SummaryTableFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                LoadState loadState = (LoadState) obj;
                TableFragmentCompanion tableFragmentCompanion = SummaryTableFragment.Companion;
                SummaryTableFragment fragment = this.owner;
                AppUtils.checkParameterNotNull(fragment, "this$0");
                AppUtils.checkParameterNotNull(loadState, "state");
                // Ordinals 0, 1 and 2 are handled; any other ordinal returns with no change.
                int ordinal = loadState.ordinal();
                if (ordinal != 0) {
                    boolean hasError = false;
                    if (ordinal != 1) {
                        // Ordinal 2 hides progress. It shows the database error only when
                        // errorMessage is non-empty and the activity is present and not finishing.
                        if (ordinal == 2) {
                            SummaryTableFragmentBinding childListBinding = fragment.binding;
                            // The binding is expected to be non-null whenever this observer fires.
                            // Each read goes through AppUtils.checkNotNull instead of being
                            // skipped as ChartObserver does.
                            AppUtils.checkNotNull(childListBinding);
                            ((ProgressBar) childListBinding.tableProgress).setVisibility(8);
                            GrowthChartViewModel growthChartViewModel = fragment.viewModel;
                            if (growthChartViewModel != null) {
                                if (growthChartViewModel.errorMessage.length() > 0) {
                                    hasError = true;
                                }
                                if (hasError) {
                                    FragmentActivity activity = fragment.getActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        androidx.lifecycle.AppUtils.showDatabaseError(activity);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        return;
                    }
                    // Ordinal 1 only hides the progress bar.
                    SummaryTableFragmentBinding childListBinding2 = fragment.binding;
                    AppUtils.checkNotNull(childListBinding2);
                    ((ProgressBar) childListBinding2.tableProgress).setVisibility(8);
                    return;
                }
                // Ordinal 0 shows progress, hides the table views and blanks the child name.
                // errorMessage becomes INVISIBLE (4), so it keeps its layout space rather than
                // collapsing as GONE would.
                SummaryTableFragmentBinding childListBinding3 = fragment.binding;
                AppUtils.checkNotNull(childListBinding3);
                ((ProgressBar) childListBinding3.tableProgress).setVisibility(0);
                fragment.hideViews();
                SummaryTableFragmentBinding childListBinding4 = fragment.binding;
                AppUtils.checkNotNull(childListBinding4);
                childListBinding4.childName.setText("");
                SummaryTableFragmentBinding childListBinding5 = fragment.binding;
                AppUtils.checkNotNull(childListBinding5);
                childListBinding5.errorMessage.setVisibility(4);
                return;
            }
            default: {
                // The value is cast to app.chart.ChartData2. Its label becomes the title and its
                // entries become the table rows.
                ChartData2 tableData = (ChartData2) obj;
                TableFragmentCompanion tableFragmentCompanion = SummaryTableFragment.Companion;
                SummaryTableFragment fragment = this.owner;
                AppUtils.checkParameterNotNull(fragment, "this$0");
                AppUtils.checkParameterNotNull(tableData, "data");
                SummaryTableFragmentBinding childListBinding6 = fragment.binding;
                AppUtils.checkNotNull(childListBinding6);
                // The child name is set even when the table turns out to be empty.
                childListBinding6.childName.setText(tableData.label);
                // An empty entry list skips all of this and takes the hideViews path at the end.
                if (!tableData.entries.isEmpty()) {
                    SummaryTableFragmentBinding childListBinding7 = fragment.binding;
                    AppUtils.checkNotNull(childListBinding7);
                    ((TextView) childListBinding7.header1).setVisibility(0);
                    // Each spinner is visible only when its column index is below the smaller of
                    // visibleColumns and the number of available metrics. For example,
                    // visibleColumns 4 with 3 metrics and 5 spinners shows spinners 0 to 2 and
                    // hides 3 and 4.
                    List<Spinner> list = fragment.colSpinners;
                    if (list != null) {
                        int column = 0;
                        for (Object item : list) {
                            int next = column + 1;
                            // The column counter is checked for wrapping below zero, which throws
                            // through AppUtils.throwIndexOverflow.
                            if (column >= 0) {
                                Spinner spinner = (Spinner) item;
                                GrowthChartViewModel growthChartViewModel2 = fragment.viewModel;
                                if (growthChartViewModel2 != null) {
                                    int visibleCount = growthChartViewModel2.visibleColumns;
                                    int size = growthChartViewModel2.availableMetrics.size();
                                    if (visibleCount > size) {
                                        visibleCount = size;
                                    }
                                    if (column < visibleCount) {
                                        spinner.setVisibility(0);
                                    } else {
                                        spinner.setVisibility(8);
                                    }
                                    column = next;
                                } else {
                                    AppUtils.throwUninitialized("viewModel");
                                    throw null;
                                }
                            } else {
                                AppUtils.throwIndexOverflow();
                                throw null;
                            }
                        }
                        SummaryTableFragmentBinding childListBinding8 = fragment.binding;
                        AppUtils.checkNotNull(childListBinding8);
                        ((RecyclerView) childListBinding8.tableList).setVisibility(0);
                        SummaryTableFragmentBinding childListBinding9 = fragment.binding;
                        AppUtils.checkNotNull(childListBinding9);
                        childListBinding9.topLine.setVisibility(0);
                        OptionsAdapter optionsAdapter = fragment.adapter;
                        if (optionsAdapter != null) {
                            List entries = tableData.entries;
                            AppUtils.checkParameterNotNull(entries, "<set-?>");
                            // The new entries go to the adapter before the refresh below, so the
                            // rebind reads them.
                            optionsAdapter.items = entries;
                            List<Spinner> list3 = fragment.colSpinners;
                            if (list3 != null) {
                                int column2 = 0;
                                for (Object item2 : list3) {
                                    int next2 = column2 + 1;
                                    if (column2 >= 0) {
                                        Spinner spinner2 = (Spinner) item2;
                                        GrowthChartViewModel growthChartViewModel3 = fragment.viewModel;
                                        if (growthChartViewModel3 != null) {
                                            // Each spinner is set to the position of its column's
                                            // selected metric, so selectedMetrics must hold an
                                            // entry for every spinner. If ColumnSelectListener
                                            // later receives that same position, it sees no change
                                            // and neither saves nor refreshes.
                                            spinner2.setSelection(growthChartViewModel3.availableMetrics.indexOf(growthChartViewModel3.selectedMetrics.get(column2)));
                                            column2 = next2;
                                        } else {
                                            AppUtils.throwUninitialized("viewModel");
                                            throw null;
                                        }
                                    } else {
                                        AppUtils.throwIndexOverflow();
                                        throw null;
                                    }
                                }
                                // The list refresh comes last, after both the items and the
                                // spinner selections are in place.
                                RecyclerView.Adapter adapter = fragment.adapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                                AppUtils.throwUninitialized("adapter");
                                throw null;
                            }
                            AppUtils.throwUninitialized("colSpinners");
                            throw null;
                        }
                        AppUtils.throwUninitialized("adapter");
                        throw null;
                    }
                    AppUtils.throwUninitialized("colSpinners");
                    throw null;
                }
                // With no entries the table views are hidden, leaving only the child name just
                // set.
                fragment.hideViews();
                return;
            }
        }
    }
}
