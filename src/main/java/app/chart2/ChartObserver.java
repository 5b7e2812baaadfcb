/*
 * Reacts to the chart fragment's LiveData, with one class serving two streams picked by kind. Kind
 * 0 receives LoadState values and toggles the progress view, the error text and the charts. Any
 * other kind receives ChartData2 and draws it: the data is stored on the fragment,
 * app.chart3.ChartBuilder binds it into the combined and scatter charts, the axis labels are set,
 * the projection controls are shown or hidden, and any info text is handed to the host
 * ChartViewPager activity. Views come from the fragment's nullable binding and are skipped when
 * absent, whereas a missing view model throws through AppUtils.throwUninitialized.
 */
package app.chart2;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.syterel.childgrowthtracker.ui.ChartViewPager;
import com.syterel.childgrowthtracker.ui.views.VerticalTextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;

import app.common.ChartLabels;
import bindings.ChartBinding;
import chart.ChartBuilder;
import chart.ChartData2;
import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import growth.chart.GrowthStandard;
import growth.chart.LoadState;
import app.growth.AppUtils;
import app.viewmodel.ChartViewModel3;

/**
 * The kind must match the LiveData this observer is registered on. onChanged casts the value to
 * LoadState for kind 0 and to ChartData2 for every other kind, so a mismatch throws
 * ClassCastException.
 */
public final class ChartObserver implements Observer {
    public final int kind;
    public final ChartFragment owner;

    public ChartObserver(ChartFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // view is a scratch slot reused by several branches and stays null when binding is null,
        // so the null checks that follow skip the call. visibility starts as GONE (8) and becomes
        // VISIBLE (0) only when projection is on.
        View view = null;
        int visibility = 8;
        switch (this.kind) {
            case 0: {
                LoadState loadState = (LoadState) obj;
                ChartFragmentCompanion chartFragmentCompanion = ChartFragment.Companion;
                ChartFragment fragment = this.owner;
                AppUtils.checkParameterNotNull(fragment, "this$0");
                AppUtils.checkParameterNotNull(loadState, "state");
                // Only ordinals 0, 1 and 2 are handled; any other ordinal returns without touching
                // a view.
                int ordinal = loadState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Ordinal 2 hides the progress view. It shows the database error only when
                        // the view model holds a non-empty errorMessage and the activity exists
                        // and is not finishing, so nothing is raised on a closing screen.
                        if (ordinal == 2) {
                            boolean hasError = false;
                            ChartBinding chartBinding = fragment.binding;
                            if (chartBinding != null) {
                                view = chartBinding.chartProgress;
                            }
                            if (view != null) {
                                view.setVisibility(8);
                            }
                            ChartViewModel3 chartViewModel3 = fragment.viewModel;
                            if (chartViewModel3 != null) {
                                if (chartViewModel3.errorMessage.length() > 0) {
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
                    // Ordinal 1 only hides the progress view and leaves the charts and title as
                    // they were.
                    ChartBinding chartBinding2 = fragment.binding;
                    if (chartBinding2 != null) {
                        view = chartBinding2.chartProgress;
                    }
                    if (view != null) {
                        view.setVisibility(8);
                        return;
                    }
                    return;
                }
                // Ordinal 0 resets the screen while data loads: the progress view is shown, the
                // title is blanked, the error text is hidden and the charts are hidden, so stale
                // content does not stay visible.
                ChartBinding chartBinding3 = fragment.binding;
                View progressView = chartBinding3 != null ? chartBinding3.chartProgress : null;
                if (progressView != null) {
                    progressView.setVisibility(0);
                }
                ChartBinding chartBinding4 = fragment.binding;
                TextView titleText = chartBinding4 != null ? chartBinding4.childName : null;
                if (titleText != null) {
                    titleText.setText("");
                }
                ChartBinding chartBinding5 = fragment.binding;
                if (chartBinding5 != null) {
                    view = chartBinding5.errorMessage;
                }
                if (view != null) {
                    view.setVisibility(8);
                }
                fragment.hideCharts();
                return;
            }
            default: {
                ChartData2 chartData2 = (ChartData2) obj;
                ChartFragment fragment = this.owner;
                ChartFragmentCompanion chartFragmentCompanion = ChartFragment.Companion;
                AppUtils.checkParameterNotNull(fragment, "this$0");
                AppUtils.checkParameterNotNull(chartData2, "data");
                ChartBinding chartBinding6 = fragment.binding;
                TextView titleText = chartBinding6 != null ? chartBinding6.childName : null;
                if (titleText != null) {
                    // The title is set before the branch below, so it is updated whether or not
                    // the charts end up drawn.
                    titleText.setText((String) chartData2.getChartData().title);
                }
                boolean headerPending = chartData2.isShowingHeader();
                // The data is stored on the fragment in both branches, before any check that could
                // end the drawing path early.
                fragment.warningBuilder = chartData2;
                if (headerPending) {
                    Activity activity = fragment.getActivity();
                    // Drawing needs a live activity, a binding with both charts and both axis
                    // labels, and data that is a ChartBuilder. If any of these is missing the
                    // branch ends quietly and the charts keep whatever they showed before.
                    if (activity != null && !activity.isFinishing()) {
                        ChartBinding chartBinding7 = fragment.binding;
                        if (chartBinding7 != null) {
                            CombinedChart chart = chartBinding7.chart;
                            if (chart != null) {
                                ScatterChart scatterChart = chartBinding7.phantomChart;
                                if (scatterChart != null) {
                                    TextView leftLabel = chartBinding7.xLabel;
                                    if (leftLabel != null) {
                                        VerticalTextView rightLabel = chartBinding7.yLabel;
                                        if (rightLabel != null) {
                                            ChartBuilder chartBuilder = chartData2 instanceof ChartBuilder ? (ChartBuilder) chartData2 : null;
                                            if (chartBuilder != null) {
                                                fragment.updateWarning(chartData2, 0);
                                                ChartViewModel3 chartViewModel32 = fragment.viewModel;
                                                if (chartViewModel32 == null) {
                                                    AppUtils.throwUninitialized("viewModel");
                                                    throw null;
                                                }
                                                // ageAxis is false when the measure is WEIGHT_HEIGHT
                                                // or the chart type is PRETERM, and true otherwise.
                                                // For example, WEIGHT_HEIGHT on any chart type gives
                                                // false, and any other measure on an ADULT chart
                                                // gives true.
                                                boolean ageAxis = chartViewModel32.measure != BodyMetric.WEIGHT_HEIGHT && chartViewModel32.config.chartType != GrowthStandard.PRETERM;
                                                ChartSettings2 chartSettings2 = chartViewModel32.config;
                                                boolean useCorrectedAge = chartSettings2.useCorrectedAge;
                                                boolean adult = chartSettings2.chartType == GrowthStandard.ADULT;
                                                // bindChartData fills chart and scatterChart from
                                                // the builder and returns the text for both axis
                                                // labels; left goes to xLabel and right to yLabel.
                                                ChartLabels bindChartData = app.chart3.ChartBuilder.bindChartData(chartBuilder, chart, scatterChart, ageAxis, useCorrectedAge, adult, leftLabel);
                                                leftLabel.setText((CharSequence) bindChartData.left);
                                                rightLabel.setText((CharSequence) bindChartData.right);
                                                ChartBinding chartBinding8 = fragment.binding;
                                                View errorView = chartBinding8 != null ? chartBinding8.errorMessage : null;
                                                if (errorView != null) {
                                                    errorView.setVisibility(8);
                                                }
                                                // The error is hidden and the chart and labels are
                                                // shown only after binding, so the chart becomes
                                                // visible with its new data already in place.
                                                chart.setVisibility(0);
                                                leftLabel.setVisibility(0);
                                                rightLabel.setVisibility(0);
                                                ChartViewModel3 chartViewModel33 = fragment.viewModel;
                                                if (chartViewModel33 == null) {
                                                    AppUtils.throwUninitialized("viewModel");
                                                    throw null;
                                                }
                                                // The zoom control and both seek panels share one
                                                // visibility. It is VISIBLE when config.projection
                                                // is true; otherwise they keep the initial GONE.
                                                if (chartViewModel33.config.projection) {
                                                    visibility = 0;
                                                }
                                                ChartBinding chartBinding9 = fragment.binding;
                                                View progressView = chartBinding9 != null ? chartBinding9.zoomControl : null;
                                                if (progressView != null) {
                                                    progressView.setVisibility(visibility);
                                                }
                                                ChartBinding chartBinding10 = fragment.binding;
                                                View leftPanel = chartBinding10 != null ? chartBinding10.seekLeft : null;
                                                if (leftPanel != null) {
                                                    leftPanel.setVisibility(visibility);
                                                }
                                                ChartBinding chartBinding11 = fragment.binding;
                                                View rightPanel = chartBinding11 != null ? chartBinding11.seekRight : null;
                                                if (rightPanel != null) {
                                                    rightPanel.setVisibility(visibility);
                                                }
                                                // Layout is requested on both labels and both charts
                                                // because their text and data just changed.
                                                // notifyDataSetChanged then makes the combined chart
                                                // recompute from its new data, and fitScreen resets
                                                // any zoom or pan.
                                                leftLabel.requestLayout();
                                                rightLabel.requestLayout();
                                                chart.requestLayout();
                                                scatterChart.requestLayout();
                                                chart.notifyDataSetChanged();
                                                chart.fitScreen();
                                                ChartBinding chartBinding12 = fragment.binding;
                                                // The zoom control's progress goes back to 0 right
                                                // after fitScreen, so it starts from its origin with
                                                // the freshly fitted chart.
                                                ProgressBar progressBar = chartBinding12 != null ? chartBinding12.zoomControl : null;
                                                if (progressBar != null) {
                                                    progressBar.setProgress(0);
                                                }
                                                // Non-empty info text is handed to the host
                                                // activity, which must be a ChartViewPager or the
                                                // cast throws. The text is written into the messages
                                                // slot for this measure under a lock on the
                                                // activity, and measureIndex must lie within that
                                                // array.
                                                if (chartData2.getInfoText().length() > 0) {
                                                    ChartViewPager chartViewPager = (ChartViewPager) activity;
                                                    String notes = chartData2.getInfoText();
                                                    ChartViewModel3 chartViewModel34 = fragment.viewModel;
                                                    if (chartViewModel34 == null) {
                                                        AppUtils.throwUninitialized("viewModel");
                                                        throw null;
                                                    }
                                                    int measureIndex = chartViewModel34.measureIndex;
                                                    synchronized (chartViewPager) {
                                                        AppUtils.checkParameterNotNull(notes, "msg");
                                                        chartViewPager.messages[measureIndex] = notes;
                                                    }
                                                    // Clearing the text after storing it means a later
                                                    // emission of the same data object does not store it
                                                    // again.
                                                    chartData2.clearInfoText();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // When isShowingHeader is false, the charts are hidden and the title grows to
                    // 20 scaled pixels. The error view then shows errorText when it is non-empty,
                    // or is hidden when it is empty.
                    fragment.hideCharts();
                    ChartBinding chartBinding13 = fragment.binding;
                    TextView titleText2 = chartBinding13 != null ? chartBinding13.childName : null;
                    if (titleText2 != null) {
                        titleText2.setTextSize(20.0f);
                    }
                    if (((String) chartData2.getChartData().errorText).length() > 0) {
                        ChartBinding chartBinding14 = fragment.binding;
                        View errorView = chartBinding14 != null ? chartBinding14.errorMessage : null;
                        if (errorView != null) {
                            errorView.setVisibility(0);
                        }
                        ChartBinding chartBinding15 = fragment.binding;
                        TextView errorText = chartBinding15 != null ? chartBinding15.errorMessage : null;
                        if (errorText != null) {
                            errorText.setText((String) chartData2.getChartData().errorText);
                        }
                    } else {
                        ChartBinding chartBinding16 = fragment.binding;
                        if (chartBinding16 != null) {
                            view = chartBinding16.errorMessage;
                        }
                        if (view != null) {
                            view.setVisibility(8);
                        }
                    }
                }
                fragment.getActivity();
                return;
            }
        }
    }
}
