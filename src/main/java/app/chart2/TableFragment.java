/*
 * Fragment that shows a measurement table backed by a ChartViewModel. onCreateView inflates the
 * layout and builds the binding. onViewCreated obtains the view model, stores the chosen
 * measurement index, wires a TableAdapter and item clicks into the list, and observes the view
 * model's state and chart data. onStart marks the state as loading and launches the data load.
 * setContentVisibility switches the table content as a group, and onDestroyView drops the binding
 * so every later view access is skipped.
 */
package app.chart2;

import android.app.Application;
import com.bumptech.glide.c_2;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;

import com.syterel.childgrowthtracker.databinding.TableFragmentBinding;

import app.adapters.TableAdapter;
import app.growth.AppUtils;
import app.viewmodel.ChartViewModel;
import app.viewmodel.ContextLoadCoroutine;
import app.viewmodel.DispatcherViewModelFactory;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import growth.chart.LoadState;

public final class TableFragment extends Fragment {
    public static final TableFragmentCompanion Companion = new TableFragmentCompanion();
    /**
     * Set in onViewCreated. onStart and the observers depend on it, and a null value triggers
     * throwUninitialized.
     */
    public ChartViewModel viewModel;
    public TableAdapter adapter;
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access outside
     * onCreateView checks for null.
     */
    public TableFragmentBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.checkParameterNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View viewInflate = inflater.inflate(R.layout.table_fragment, container, false);
        // i tracks the view id being looked up so a missing view can be reported
        int i = R.id.age_header;
        TextView textView = (TextView) c_2.H(R.id.age_header, viewInflate);
        if (textView != null) {
            i = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(viewInflate, R.id.barrier);
            if (barrier != null) {
                i = R.id.child_name;
                TextView textView2 = (TextView) c_2.H(R.id.child_name, viewInflate);
                if (textView2 != null) {
                    i = R.id.error_message;
                    TextView textView3 = (TextView) c_2.H(R.id.error_message, viewInflate);
                    if (textView3 != null) {
                        i = R.id.meas_header;
                        TextView textView4 = (TextView) c_2.H(R.id.meas_header, viewInflate);
                        if (textView4 != null) {
                            i = R.id.pct_header;
                            TextView textView5 = (TextView) c_2.H(R.id.pct_header, viewInflate);
                            if (textView5 != null) {
                                // The root is cast to ConstraintLayout and passed twice to the
                                // binding: once as its root and once as a layout field.
                                ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                i = R.id.table_list;
                                ListView listView = (ListView) c_2.H(R.id.table_list, viewInflate);
                                if (listView != null) {
                                    i = R.id.table_progress;
                                    ProgressBar progressBar = (ProgressBar) c_2.H(R.id.table_progress, viewInflate);
                                    if (progressBar != null) {
                                        i = R.id.top_line;
                                        View viewH = c_2.H(R.id.top_line, viewInflate);
                                        if (viewH != null) {
                                            this.binding = new TableFragmentBinding(constraintLayout, textView, barrier, textView2, textView3, textView4, textView5, constraintLayout, listView, progressBar, viewH);
                                            return this.binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, with i still holding that view's id. For example,
        // a layout without table_list throws with that id's resource name in the message.
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        // Runs after onViewCreated, so viewModel is normally set. With no activity attached,
        // nothing is loaded.
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ChartViewModel chartViewModel = this.viewModel;
            if (chartViewModel == null) {
                AppUtils.throwUninitialized("viewModel");
                throw null;
            }
            // State is set to LOADING synchronously before the coroutine is launched, so observers
            // see LOADING first.
            chartViewModel.stateLive.setValue(LoadState.LOADING);
            // The load runs as a ContextLoadCoroutine given the activity, inside the view model's
            // scope. It is therefore tied to the view model's lifetime rather than to this view's.
            AppUtils.launchJob(ViewModelKt.getViewModelScope(chartViewModel), null, (scope, cont) -> new ContextLoadCoroutine(chartViewModel, activity).invoke((Continuation) cont), 3);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppUtils.checkParameterNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        AppUtils.checkNotNullWithSuffix(application, "a.application");
        kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        // The view model is scoped to this fragment and built by a factory given the application
        // and the Default dispatcher, so it survives view recreation while the fragment lives.
        this.viewModel = (ChartViewModel) new ViewModelProvider(this, new DispatcherViewModelFactory(application, coroutineDispatcher, 3)).get(ChartViewModel.class);
        Bundle arguments = getArguments();
        // The measurement index defaults to -1 when the fragment has no arguments or no
        // CHART_MEASUREMENT entry.
        int i = -1;
        if (arguments != null) {
            i = arguments.getInt("com.growthtracker.CHART_MEASUREMENT", -1);
        }
        ChartViewModel chartViewModel = this.viewModel;
        if (chartViewModel == null) {
            AppUtils.throwUninitialized("viewModel");
            throw null;
        }
        // measIndex is stored before initConfig runs, so the config sees the chosen measurement.
        chartViewModel.measIndex = i;
        chartViewModel.initConfig();
        // The two band colours are passed to the adapter along with the view model.
        int color = ContextCompat.getColor(activity, R.color.listBandA);
        int color2 = ContextCompat.getColor(activity, R.color.listBandB);
        ChartViewModel chartViewModel2 = this.viewModel;
        if (chartViewModel2 == null) {
            AppUtils.throwUninitialized("viewModel");
            throw null;
        }
        TableAdapter tableAdapter = new TableAdapter(activity, chartViewModel2, color, color2);
        this.adapter = tableAdapter;
        TableFragmentBinding widgetConfigureBinding = this.binding;
        // The list and the progress bar are reached through the nullable binding, so with no
        // binding these steps are silently skipped.
        ListView listView = widgetConfigureBinding == null ? null : (ListView) widgetConfigureBinding.tableList;
        if (listView != null) {
            listView.setAdapter(tableAdapter);
        }
        TableFragmentBinding widgetConfigureBinding2 = this.binding;
        ListView listView2 = widgetConfigureBinding2 == null ? null : (ListView) widgetConfigureBinding2.tableList;
        if (listView2 != null) {
            listView2.setOnItemClickListener(new ChartItemClickListener(this));
        }
        TableFragmentBinding widgetConfigureBinding3 = this.binding;
        ProgressBar progressBar = widgetConfigureBinding3 == null ? null : (ProgressBar) widgetConfigureBinding3.tableProgress;
        if (progressBar != null) {
            // The progress bar starts GONE; any later change is left to the observers.
            progressBar.setVisibility(8);
        }
        // Observer kind 0 follows the load state and kind 1 follows the chart data. Both use the
        // view lifecycle owner, so they detach when the view is destroyed, at the same time the
        // binding is cleared.
        ViewStateObserver tableStateObserver = new ViewStateObserver(this, 0);
        ChartViewModel chartViewModel3 = this.viewModel;
        if (chartViewModel3 == null) {
            AppUtils.throwUninitialized("viewModel");
            throw null;
        }
        chartViewModel3.stateLive.observe(getViewLifecycleOwner(), tableStateObserver);
        ViewStateObserver tableStateObserver2 = new ViewStateObserver(this, 1);
        ChartViewModel chartViewModel4 = this.viewModel;
        if (chartViewModel4 != null) {
            chartViewModel4.chartLive.observe(getViewLifecycleOwner(), tableStateObserver2);
        } else {
            AppUtils.throwUninitialized("viewModel");
            throw null;
        }
    }

    /**
     * Applies one visibility value (e.g. 0 visible, 8 gone) to the three headers, the list and the
     * top line. The child name, error message and progress bar are left alone, and with no binding
     * the call does nothing.
     */
    public final void setContentVisibility(int i) {
        TableFragmentBinding widgetConfigureBinding = this.binding;
        TextView textView = widgetConfigureBinding == null ? null : (TextView) widgetConfigureBinding.ageHeader;
        if (textView != null) {
            textView.setVisibility(i);
        }
        TableFragmentBinding widgetConfigureBinding2 = this.binding;
        TextView textView2 = widgetConfigureBinding2 == null ? null : (TextView) widgetConfigureBinding2.measHeader;
        if (textView2 != null) {
            textView2.setVisibility(i);
        }
        TableFragmentBinding widgetConfigureBinding3 = this.binding;
        TextView textView3 = widgetConfigureBinding3 == null ? null : (TextView) widgetConfigureBinding3.pctHeader;
        if (textView3 != null) {
            textView3.setVisibility(i);
        }
        TableFragmentBinding widgetConfigureBinding4 = this.binding;
        ListView listView = widgetConfigureBinding4 == null ? null : (ListView) widgetConfigureBinding4.tableList;
        if (listView != null) {
            listView.setVisibility(i);
        }
        TableFragmentBinding widgetConfigureBinding5 = this.binding;
        View view = widgetConfigureBinding5 != null ? widgetConfigureBinding5.topLine : null;
        if (view == null) {
            return;
        }
        view.setVisibility(i);
    }

    @Override
    public final void onDestroyView() {
        // The binding is cleared before super runs, and later null checks then skip all view work.
        this.binding = null;
        super.onDestroyView();
    }
}
