/*
 * Turns checked-chip changes on the EditChart screen into view-model flags, with the kind choosing
 * which flag. Kind 0 sets showHint when the unit_SI chip is checked. Any other kind sets
 * selectedConfig.showZScore when the show_z_score chip is checked.
 */
package app.chart2;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.EditChart;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import app.growth.AppUtils;
import app.viewmodel.ChartListViewModel;

public final class EditChartChipListener implements ChipGroup.OnCheckedChangeListener {
    public final int kind;
    public final EditChart owner;

    public EditChartChipListener(EditChart owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedChangeListener
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // Material 1.4 reports the one checked chip of a single-selection group (-1 for none).
        List list = java.util.Collections.singletonList(checkedId);
        // Because the checked id is wrapped in a one-element list, each contains call is simply a
        // comparison with checkedId. A group with no chip checked therefore yields false for
        // either flag.
        boolean showZScore;
        switch (this.kind) {
            case 0: {
                EditChart editChart = this.owner;
                int requestCode = EditChart.requestCode;
                AppUtils.checkParameterNotNull(editChart, "this$0");
                AppUtils.checkParameterNotNull(chipGroup, "<anonymous parameter 0>");
                AppUtils.checkParameterNotNull(list, "checkedIds");
                // The view model must be set before any chip changes; a null one throws through
                // AppUtils.throwUninitialized.
                ChartListViewModel chartListViewModel = editChart.viewModel;
                if (chartListViewModel != null) {
                    chartListViewModel.showHint = list.contains(Integer.valueOf((int) R.id.unit_SI));
                    return;
                }
                AppUtils.throwUninitialized("viewModel");
                throw null;
            }
            default: {
                EditChart editChart = this.owner;
                int requestCode = EditChart.requestCode;
                AppUtils.checkParameterNotNull(editChart, "this$0");
                AppUtils.checkParameterNotNull(chipGroup, "<anonymous parameter 0>");
                AppUtils.checkParameterNotNull(list, "checkedIds");
                ChartListViewModel chartListViewModel2 = editChart.viewModel;
                if (chartListViewModel2 != null) {
                    // showZScore is true only for the show_z_score chip; checking any other chip
                    // in the group clears it.
                    if (list.contains(Integer.valueOf((int) R.id.show_z_score))) {
                        showZScore = true;
                    } else {
                        showZScore = false;
                    }
                    chartListViewModel2.selectedConfig.showZScore = showZScore;
                    return;
                }
                AppUtils.throwUninitialized("viewModel");
                throw null;
            }
        }
    }
}
