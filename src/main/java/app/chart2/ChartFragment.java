/*
 * Hosts a combined chart, a companion scatter chart, axis labels, a zoom seek bar and a notice
 * banner, and keeps the banner matched to the current chart data. onCreateView builds the binding.
 * onViewCreated creates the ChartViewModel3, sizes text from the screen, styles both charts and
 * observes the view model's loading state and chart data. onStart then clears the charts and
 * launches database loading, so the view model must already exist by then. All view access goes
 * through the nullable binding, which onDestroyView drops. updateWarning uses the view model's
 * prefs and remote config to choose which banner to show, if any.
 */
package app.chart2;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapters.ClickListener;
import app.adapters.DispatchingClickListener;
import app.auth.RemoteConfigLoader;
import app.chart3.ChartBuilder;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.growth.AppUtils;
import app.viewmodel.ChartViewModel3;
import app.viewmodel.DatabaseInitCoroutine;
import app.viewmodel.DispatcherViewModelFactory;
import bindings.ChartBinding;
import chart.ChartData2;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.views.VerticalTextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import growth.chart.ChartNavAction;
import growth.chart.LoadState;
import widgets.SeekBarListener;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import kotlinx.coroutines.Dispatchers;

public final class ChartFragment extends Fragment {
    public static final ChartFragmentCompanion Companion = new ChartFragmentCompanion();

    /**
     * Null before onCreateView succeeds and after onDestroyView, so every use below checks it
     * first.
     */
    public ChartBinding binding;

    public ChartData2 warningBuilder;

    public ChartViewModel3 viewModel;

    /**
     * The value 20 is the upper bound; onViewCreated replaces it with a screen-derived size that
     * is never larger.
     */
    public float textSize = 20f;

    public PopupWindow popupWindow;

    public int screenHeight;

    // Shows the notice banner that fits the given chart data, or hides it when nothing applies
    public final void updateWarning(ChartData2 builder, int i) {
        ConstraintLayout noticeContainer;
        // Read before anything changes, so a banner that is already showing keeps its text, icon
        // and listeners instead of being rebuilt on each data update.
        boolean warningVisible = false;
        if (binding != null && (noticeContainer = binding.noticeContainer) != null && noticeContainer.getVisibility() == View.VISIBLE) {
            warningVisible = true;
        }
        ChartViewModel3 viewmodel = viewModel;
        // viewModel is assigned in onViewCreated, so this method must not run before the view has
        // been created.
        if (viewmodel == null) AppUtils.throwUninitialized("viewModel");
        AppUtils.checkParameterNotNull(builder, "builder");

        ChartNavAction chartNavAction = null;
        // The weight check wins: when the threshold is exceeded the jump banner is never
        // considered, even if the weight reminder is not yet due.
        if (builder.isWeightThresholdExceeded()) {

            // The reminder interval in days comes from the remote config's general parameters, not
            // from local settings.
            long j = ((RemoteConfigLoader) viewmodel.repository.remoteConfig).generalParams.getLong("who_reminder_freq");
            CalendarDate.Companion.getClass();

            long lastShowedDay = viewmodel.prefs.getInt(0, "LAST_SHOWED_WHO_WEIGHT_WARNING");

            // Example: today is day 200, the warning was last shown on day 190 and the interval is
            // 7, so 10 > 7 and the WHO banner is chosen; with an interval of 14 no action is set
            // and the banner is hidden.
            if (DateFactory.todayDayNumber() - lastShowedDay > j) {
                chartNavAction = ChartNavAction.WHO_EXTENSION;
            }

        } else if (builder.showInRange(i)) {
            long lastShowedDay = viewmodel.prefs.getInt(0, "LAST_SHOWED_JUMP_WARNING");
            // The jump banner is offered only while the stored day for it is still 0 and the chart
            // data reports showInRange for index i.
            if (lastShowedDay == 0) {
                chartNavAction = ChartNavAction.CHART_JUMP;
            }
        }

        // A null action means no banner applies, so the else branch hides the container.
        if (chartNavAction != null) {
            if (!warningVisible) {

                if (binding != null && binding.chartNotice != null) {
                    // The banner text and the dismiss button share one listener type and carry the
                    // chosen action, so both react to the same banner kind.
                    binding.chartNotice.setOnClickListener(new DispatchingClickListener(4,this, chartNavAction));
                    // So does the dismiss button.
                    binding.dismissNotice.setOnClickListener(new DispatchingClickListener(4, this, chartNavAction));
                }

                // Each case sets its own text and icon. Only the jump banner shows the extra
                // action button, and the WHO case hides that button so it does not stay visible
                // from an earlier jump banner.
                switch (chartNavAction) {
                    case CHART_JUMP:
                        if (binding != null && binding.chartNotice != null)
                            binding.chartNotice.setText(getString(R.string.chart_jump_warning));

                        if (binding != null && binding.noticeIcon != null)
                            binding.noticeIcon.setImageResource(R.drawable.baseline_info_24);


                        if (binding != null && binding.noticeAction != null)
                            binding.noticeAction.setVisibility(View.VISIBLE);

                        if (binding != null && binding.noticeAction != null)
                            binding.noticeAction.setOnClickListener(new ClickListener(this, 4));

                        break;

                    case WHO_EXTENSION:
                        if (binding != null && binding.chartNotice != null)
                            binding.chartNotice.setText(getString(R.string.who_weight_warning));

                        if (binding != null && binding.noticeIcon != null)
                            binding.noticeIcon.setImageResource(R.drawable.ic_baseline_warning_24px);

                        if (binding != null && binding.noticeAction != null)
                            binding.noticeAction.setVisibility(View.GONE);

                        break;
                }
                // The container is shown last, after its content has been filled in.
                if (binding != null && binding.noticeContainer != null)
                    binding.noticeContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding != null && binding.noticeContainer != null)
                binding.noticeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.checkParameterNotNull(inflater, "inflater");
        // Inflated without attaching to container; the returned root is attached by the fragment
        // framework.
        View view = inflater.inflate(R.layout.chart_fragment, container, false);

        // Each required view ID is looked up in turn, and each result is checked for null. On the
        // first null, id still holds that view's ID and control falls through to the exception
        // below. Only when all 15 lookups succeed is the binding created.
        int id = R.id.chart;
        CombinedChart chart = (CombinedChart) com.bumptech.glide.c_2.H(id, view);
        if (chart == null) {
        } else {
            id = R.id.chart_notice;
            TextView chartNotice = (TextView) com.bumptech.glide.c_2.H(id, view);
            if (chartNotice == null) {
            } else {
                id = R.id.chart_progress;
                ProgressBar chartProgress = (ProgressBar) com.bumptech.glide.c_2.H(id, view);
                if (chartProgress == null) {
                } else {
                    id = R.id.child_name;
                    TextView childName = (TextView) com.bumptech.glide.c_2.H(id, view);
                    if (childName == null) {
                    } else {
                        id = R.id.dismiss_notice;
                        ImageButton dismissNotice = (ImageButton) com.bumptech.glide.c_2.H(id, view);
                        if (dismissNotice == null) {
                        } else {
                            id = R.id.error_message;
                            TextView errorMessage = (TextView) com.bumptech.glide.c_2.H(id, view);
                            if (errorMessage == null) {
                            } else {
                                id = R.id.notice_action;
                                ImageButton noticeAction = (ImageButton) com.bumptech.glide.c_2.H(id, view);
                                if (noticeAction == null) {
                                } else {
                                    id = R.id.notice_container;
                                    ConstraintLayout noticeContainer = (ConstraintLayout) com.bumptech.glide.c_2.H(id, view);
                                    if (noticeContainer == null) {
                                    } else {
                                        id = R.id.notice_icon;
                                        ImageView noticeIcon = (ImageView) com.bumptech.glide.c_2.H(id, view);
                                        if (noticeIcon == null) {
                                        } else {
                                            id = R.id.phantom_chart;
                                            ScatterChart phantomChart = (ScatterChart) com.bumptech.glide.c_2.H(id, view);
                                            if (phantomChart == null) {
                                            } else {
                                                id = R.id.seek_left;
                                                TextView seekLeft = (TextView) com.bumptech.glide.c_2.H(id, view);
                                                if (seekLeft == null) {
                                                } else {
                                                    id = R.id.seek_right;
                                                    TextView seekRight = (TextView) com.bumptech.glide.c_2.H(id, view);
                                                    if (seekRight == null) {
                                                    } else {
                                                        id = R.id.x_label;
                                                        TextView xLabel = (TextView) com.bumptech.glide.c_2.H(id, view);
                                                        if (xLabel == null) {
                                                        } else {
                                                            id = R.id.y_label;
                                                            VerticalTextView yLabel = (VerticalTextView) com.bumptech.glide.c_2.H(id, view);
                                                            if (yLabel == null) {
                                                            } else {
                                                                id = R.id.zoom_control;
                                                                SeekBar zoomControl = (SeekBar) com.bumptech.glide.c_2.H(id, view);
                                                                if (zoomControl == null) {
                                                                } else {
                                                                    // The root view is cast to ConstraintLayout, so the
                                                                    // layout's root must be one.
                                                                    binding = new ChartBinding((ConstraintLayout) view, chart, chartNotice, chartProgress, childName, dismissNotice, errorMessage, noticeAction, noticeContainer, noticeIcon, phantomChart, seekLeft, seekRight, xLabel, yLabel, zoomControl);
                                                                    return (View) ((ConstraintLayout) view);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message names the resource of the first view ID that failed, which helps find a
        // mismatch between the layout and this code.
        String str = "Missing required view with ID: ";
        String str2 = view.getResources().getResourceName(id);
        throw new NullPointerException(str.concat(str2));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Both charts are cleared so stale entries are not shown while the data reloads.
        if (binding != null && binding.chart != null) binding.chart.clear();
        if (binding != null && binding.phantomChart != null) binding.phantomChart.clear();

        FragmentActivity activty = getActivity();

        if (activty != null) {
            ChartViewModel3 viewmodel = viewModel;
            if (viewmodel == null) AppUtils.throwUninitialized("viewModel");

            // LOADING is set before the coroutine starts, so the loading-state observer sees the
            // loading phase first.
            viewmodel.loadingState.setValue(LoadState.LOADING);

            // The job runs in the view model's scope, so it is cancelled with the view model
            // rather than with this fragment's view.
            AppUtils.launchJob(ViewModelKt.getViewModelScope(viewmodel), null, new DatabaseInitCoroutine(viewmodel, activty), 3);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {

        AppUtils.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);

        FragmentActivity activity = getActivity();

        // With no activity, none of the setup below runs and viewModel stays unset.
        if (activity == null) { } else {

            Application application = activity.getApplication();
            AppUtils.checkNotNullWithSuffix(application, "a.application");

            // The factory gets the application and the default coroutine dispatcher;
            // ViewModelProvider returns the same instance for this fragment across configuration
            // changes.
            DispatcherViewModelFactory factory = new DispatcherViewModelFactory(application, Dispatchers.getDefault(), 1);

            viewModel = new ViewModelProvider(this, factory).get(ChartViewModel3.class);

            ChartViewModel3 viewmodel;

            // The chart measurement index comes from the fragment arguments and is -1 when there
            // are no arguments or no such key.
            Bundle bundle2 = getArguments();
            int i = -1;

            if (bundle2 != null) {
                i = bundle2.getInt("com.growthtracker.CHART_MEASUREMENT", -1);
            }

            viewmodel = viewModel;
            if (viewmodel == null)
                AppUtils.throwUninitialized("viewModel");

            // Assigned before initChartConfig is called.
            viewmodel.measureIndex = i;

            viewmodel.initChartConfig();

            Resources r = getResources();

            DisplayMetrics metrics = r.getDisplayMetrics();

            // Takes 4% of the smaller screen side in dp and caps it at 20. For example, 1080x2400
            // px at density 2.75 gives 392.7 dp, so 15.71; a 1600x2560 px screen at density 2
            // gives 800 dp, so 32, capped to 20.
            textSize = Math.min(20f, (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density) * 0.04f);

            screenHeight = metrics.heightPixels;

            if (binding != null && binding.childName != null)
                binding.childName.setTextSize(textSize * 1.2f);

            // initialize graph zoom
            viewmodel = viewModel;
            if (viewmodel == null)
                AppUtils.throwUninitialized("viewModel");

            viewmodel.minZoom = textSize;
            // minZoom keeps the dp-derived size, while defaultZoom is scaled back to pixels: 15.71
            // × 0.6 × 2.75 ≈ 25.9.
            viewmodel.defaultZoom = textSize * 0.6f * metrics.density;

            if (binding != null && binding.xLabel != null)
                binding.xLabel.setTextSize(textSize);

            if (binding != null && binding.yLabel != null)
                binding.yLabel.setTextSize(textSize);

            // The banner starts hidden; only updateWarning shows it.
            if (binding != null && binding.noticeContainer != null)
                binding.noticeContainer.setVisibility(View.GONE);


            if (binding != null && binding.chart != null) {
                binding.chart.setOnChartGestureListener(new ChartGestureListener(this));
            }

            if (binding != null && binding.chart != null) {
                binding.chart.setOnChartValueSelectedListener( new ChartValueListener(this));
            }

            if (binding != null && binding.chart != null) {
                CombinedChart combinedChart = binding.chart;
                viewmodel = viewModel;
                if (viewmodel == null)
                    AppUtils.throwUninitialized("viewModel");

                // The combined chart is styled with the view model's pinch-zoom setting and the
                // computed text size.
                ChartBuilder.styleCombinedChart(combinedChart, viewmodel.pinchZoomEnabled, textSize, false);
            }

            if (binding != null && binding.phantomChart != null) {
                ScatterChart scatterChart = binding.phantomChart;
                ChartBuilder.styleScatterChart(scatterChart, textSize, false);
            }

            if (binding != null && binding.seekLeft != null)
                binding.seekLeft.setTextSize(textSize);

            if (binding != null && binding.seekRight != null)
                binding.seekRight.setTextSize(textSize);

            if (binding != null && binding.zoomControl != null) {
                // Zoom changes from the seek bar are routed back through this fragment.
                binding.zoomControl.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
            }

            ChartObserver chartObserver = new ChartObserver(this, 0);

            viewmodel = viewModel;
            if (viewmodel == null)
                AppUtils.throwUninitialized("viewModel");

            // Both observers are tied to the view lifecycle owner, so they stop receiving updates
            // when the view is destroyed and do not touch a null binding afterwards.
            viewmodel.loadingState.observe(getViewLifecycleOwner(), chartObserver);

            ChartObserver chartObserver2 = new ChartObserver(this, 1);

            viewmodel = viewModel;
            if (viewmodel == null)
                AppUtils.throwUninitialized("viewModel");

            viewmodel.chartData.observe(getViewLifecycleOwner(), chartObserver2);
        }
    }

    /**
     * INVISIBLE keeps the views' layout space, so the screen does not reflow. The notice banner,
     * progress bar, error message and child name are left as they are.
     */
    public final void hideCharts() {

        if (binding != null && binding.chart != null) binding.chart.setVisibility(View.INVISIBLE);
        if (binding != null && binding.xLabel != null) binding.xLabel.setVisibility(View.INVISIBLE);
        if (binding != null && binding.yLabel != null) binding.yLabel.setVisibility(View.INVISIBLE);
        if (binding != null && binding.zoomControl != null) binding.zoomControl.setVisibility(View.INVISIBLE);
        if (binding != null && binding.seekLeft != null) binding.seekLeft.setVisibility(View.INVISIBLE);
        if (binding != null && binding.seekRight != null) binding.seekRight.setVisibility(View.INVISIBLE);
        if (binding != null && binding.phantomChart != null) binding.phantomChart.setVisibility(View.INVISIBLE);

    }

    @Override
    public final void onDestroyView() {

        // Charts are cleared and the gesture listener is detached while the binding is still
        // available.
        if (binding != null && binding.chart != null) binding.chart.clear();
        if (binding != null && binding.phantomChart != null) binding.phantomChart.clear();
        if (binding != null && binding.chart != null) binding.chart.setOnChartGestureListener(null);

        popupWindow = null;

        // Dropping the binding makes later binding-guarded calls such as updateWarning and
        // hideCharts do nothing for views until onCreateView runs again.
        binding = null;

        super.onDestroyView();
    }
}
