/*
 * Click handler for the ViewMeasurements screen whose action value picks one of four behaviours:
 * open the chart editor, open charts, open tables, or advance the screen's tutorial overlay. The
 * two navigation branches read the fast-charting preferences through the screen's view model to
 * choose between a pager screen and EditChart. The tutorial branch keeps its progress in the
 * screen's tutorialStep. The screen's viewModel and binding must be initialised before any branch
 * that uses them.
 */
package app.chart2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChartViewPager;
import com.syterel.childgrowthtracker.ui.EditChart;
import com.syterel.childgrowthtracker.ui.TableViewPager;
import com.syterel.childgrowthtracker.ui.ViewMeasurements;
import com.google.android.material.button.MaterialButton;

import app.databinding.ChildListBinding;
import app.growth.AppUtils;
import app.prefs.PreferenceStore;
import app.viewmodel.ChartViewModel2;

public final class MeasurementsClickListener implements View.OnClickListener {
    public final int action;
    public final ViewMeasurements measurements;

    // action 0 opens the chart editor, 1 the charts, 2 the tables, others step through the tutorial
    @Override
    public final void onClick(View view) {
        int i = this.action;
        ViewMeasurements viewMeasurements = this.measurements;
        switch (i) {
            case 0:
                int companionId = ViewMeasurements.companionId;
                AppUtils.checkParameterNotNull(viewMeasurements, "this$0");
                ChartViewModel2 chartViewModel2 = viewMeasurements.viewModel;
                if (chartViewModel2 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // With no valid child the click is ignored, so the editor opens only when the view
                // model reports one.
                if (chartViewModel2.hasValidChild()) {
                    viewMeasurements.openChartEditor();
                    return;
                }
                return;
            case 1:
                int companionId2 = ViewMeasurements.companionId;
                AppUtils.checkParameterNotNull(viewMeasurements, "this$0");
                ChartViewModel2 chartViewModel22 = viewMeasurements.viewModel;
                if (chartViewModel22 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Chart prefs are saved before the fast-charting values are read and before the
                // next activity starts.
                chartViewModel22.saveChartPrefs();
                ChartViewModel2 chartViewModel23 = viewMeasurements.viewModel;
                if (chartViewModel23 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                PreferenceStore prefs = chartViewModel23.prefs;
                // getInt takes the default first, so a missing CHART_VIEWS reads as 0.
                boolean z = prefs.getBoolean("com.growthtracker.ENABLE_FAST_CHARTING", false);
                int chartViews = prefs.getInt(0, "com.growthtracker.CHART_VIEWS");
                Intent intent;
                // The pager opens directly only when fast charting is on and at least one chart
                // view is stored. For example, fast charting enabled with CHART_VIEWS at 0 still
                // goes through EditChart.
                if (z && chartViews > 0) {
                    intent = new Intent(viewMeasurements, ChartViewPager.class);
                } else {
                    // Fallback path: EditChart gets a PREFS code and an ORIGIN of NAV as extras.
                    // The table branch below uses the same keys with a different PREFS code.
                    intent = new Intent(viewMeasurements, EditChart.class);
                    intent.putExtra("com.growthtracker.PREFS", 667954);
                    intent.putExtra("com.growthtracker.ORIGIN", "com.growthtracker.NAV");
                }
                viewMeasurements.startActivity(intent);
                return;
            case 2:
                int companionId3 = ViewMeasurements.companionId;
                AppUtils.checkParameterNotNull(viewMeasurements, "this$0");
                ChartViewModel2 chartViewModel25 = viewMeasurements.viewModel;
                if (chartViewModel25 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                chartViewModel25.saveChartPrefs();
                ChartViewModel2 chartViewModel26 = viewMeasurements.viewModel;
                if (chartViewModel26 == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                PreferenceStore prefs2 = chartViewModel26.prefs;
                boolean z2 = prefs2.getBoolean("com.growthtracker.ENABLE_FAST_CHARTING", false);
                int tableViews = prefs2.getInt(0, "com.growthtracker.TABLE_VIEWS");
                Intent intent2;
                // Same rule as the chart branch, using TABLE_VIEWS: fast charting must be on and
                // the stored count must be above 0 to open TableViewPager.
                if (z2 && tableViews > 0) {
                    intent2 = new Intent(viewMeasurements, TableViewPager.class);
                } else {
                    intent2 = new Intent(viewMeasurements, EditChart.class);
                    intent2.putExtra("com.growthtracker.PREFS", 418754);
                    intent2.putExtra("com.growthtracker.ORIGIN", "com.growthtracker.NAV");
                }
                viewMeasurements.startActivity(intent2);
                return;
            default:
                int companionId4 = ViewMeasurements.companionId;
                AppUtils.checkParameterNotNull(viewMeasurements, "this$0");
                // Tutorial steps advance 0, 1, 2 on successive clicks. Step 2 closes the tutorial
                // and moves to 3, after which clicks do nothing.
                int tutorialStep = viewMeasurements.tutorialStep;
                if (tutorialStep != 0) {
                    if (tutorialStep != 1) {
                        if (tutorialStep != 2) {
                            return;
                        }
                        ChildListBinding childListBinding = viewMeasurements.binding;
                        if (childListBinding == null) {
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        // GONE (8) removes the tutorial overlay from layout, and
                        // SHOWED_MEASUREMENT_TUTORIAL is then stored as true through the view
                        // model's prefs.
                        childListBinding.tutorial.setVisibility(8);
                        viewMeasurements.tutorialStep++;
                        ChartViewModel2 chartViewModel28 = viewMeasurements.viewModel;
                        if (chartViewModel28 == null) {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        chartViewModel28.prefs.putBoolean("com.growthtracker.SHOWED_MEASUREMENT_TUTORIAL", true, true);
                        return;
                    }
                    ChildListBinding childListBinding2 = viewMeasurements.binding;
                    if (childListBinding2 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((MaterialButton) childListBinding2.gotItButton).setText(viewMeasurements.getString(R.string.got_it));
                    ChildListBinding childListBinding3 = viewMeasurements.binding;
                    if (childListBinding3 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) childListBinding3.hintText).setVisibility(4);
                    ChildListBinding childListBinding4 = viewMeasurements.binding;
                    if (childListBinding4 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ImageView) childListBinding4.arrowOne).setVisibility(0);
                    ChildListBinding childListBinding5 = viewMeasurements.binding;
                    if (childListBinding5 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    childListBinding5.panel.setVisibility(0);
                    ChildListBinding childListBinding6 = viewMeasurements.binding;
                    if (childListBinding6 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ImageView) childListBinding6.arrowTwo).setVisibility(0);
                } else {
                    // Step 0: show the hint text and hide arrowThree and the overlay.
                    ChildListBinding childListBinding7 = viewMeasurements.binding;
                    if (childListBinding7 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) childListBinding7.hintText).setVisibility(0);
                    ChildListBinding childListBinding8 = viewMeasurements.binding;
                    if (childListBinding8 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((ImageView) childListBinding8.arrowThree).setVisibility(4);
                    ChildListBinding childListBinding9 = viewMeasurements.binding;
                    if (childListBinding9 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    childListBinding9.overlay.setVisibility(4);
                }
                // Shared increment for steps 0 and 1; step 2 has already incremented and returned.
                viewMeasurements.tutorialStep++;
                return;
        }
    }

    /**
     * Arguments are (screen, action). The listener keeps no other state, so all progress lives on
     * the screen.
     */
    public MeasurementsClickListener(ViewMeasurements viewMeasurements, int i) {
        this.action = i;
        this.measurements = viewMeasurements;
    }
}
