/*
 * Shows a table whose column headers are spinners listing the titles of the view model's body
 * metrics. onCreateView inflates the layout and builds the binding; onViewCreated obtains the view
 * model, stores a column count of two to four from the screen width, wires the header spinners and
 * the row adapter, and registers observers for the load state and chart data; onStart marks the
 * state as loading and launches the summary load. The binding lives only between onCreateView and
 * onDestroyView, while the view model is scoped to the fragment. hideViews hides the header,
 * column spinners, table and progress bar.
 */
package app.chart2;

import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.childgrowthtracker.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapters.OptionsAdapter;
import com.syterel.childgrowthtracker.databinding.SummaryTableFragmentBinding;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import app.growth.AppUtils;
import app.widget.SpinnerSelectionListener;
import app.viewmodel.GrowthChartViewModel;
import app.viewmodel.DispatcherViewModelFactory;
import app.viewmodel.LoadSummaryLambda;
import growth.chart.BodyMetric;
import growth.chart.LoadState;

public final class SummaryTableFragment extends Fragment
{
    public static final TableFragmentCompanion Companion = new TableFragmentCompanion();
    /**
     * Set in onCreateView and cleared in onDestroyView; the methods that read it call checkNotNull
     * first, so they must only run while the view exists.
     */
    public SummaryTableFragmentBinding binding;
    /**
     * The four column-header spinners, header2 to header5, in column order; onViewCreated pairs
     * them with header adapters by this order, and hideViews hides them all.
     */
    public List colSpinners;
    /**
     * Created in onViewCreated through a DispatcherViewModelFactory and scoped to this fragment;
     * onStart needs it already set.
     */
    public GrowthChartViewModel viewModel;
    /**
     * RecyclerView adapter for the table rows, built from the activity and the view model in
     * onViewCreated.
     */
    public OptionsAdapter adapter;
    
    /**
     * Hides the first header, every column spinner, the table list and the progress bar with GONE
     * (8), so they also take no layout space; the child name, error message and other views keep
     * their visibility.
     */
    public final void hideViews() {
        final SummaryTableFragmentBinding binding = this.binding;
        AppUtils.checkNotNull(binding);
        ((TextView)binding.header1).setVisibility(8);
        final List colSpinners = this.colSpinners;
        if (colSpinners == null) {
            AppUtils.throwUninitialized("colSpinners");
            throw null;
        }
        for (final Spinner spinner : (Iterable<Spinner>)colSpinners) {
            spinner.setVisibility(8);
        }
        final SummaryTableFragmentBinding binding2 = this.binding;
        AppUtils.checkNotNull(binding2);
        ((RecyclerView)binding2.tableList).setVisibility(8);
        final SummaryTableFragmentBinding binding3 = this.binding;
        AppUtils.checkNotNull(binding3);
        binding3.tableProgress.setVisibility(8);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        AppUtils.checkParameterNotNull(inflater, "inflater");
        final View view = inflater.inflate(R.layout.summary_table_fragment, viewGroup, false);
        // missingId is set to each id before it is looked up, so when a lookup returns null the
        // code drops out of the nested ifs and the exception below names the first view that was
        // not found.
        int missingId = R.id.barrier;
        final Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier);
        if (barrier != null) {
            missingId = R.id.child_name;
            final TextView childName = (TextView) com.bumptech.glide.c_2.H(R.id.child_name, view);
            if (childName != null) {
                missingId = R.id.error_message;
                final TextView errorMessage = (TextView) com.bumptech.glide.c_2.H(R.id.error_message, view);
                if (errorMessage != null) {
                    missingId = R.id.header1;
                    final TextView header1 = (TextView) com.bumptech.glide.c_2.H(R.id.header1, view);
                    if (header1 != null) {
                        missingId = R.id.header2;
                        final Spinner header2 = (Spinner) com.bumptech.glide.c_2.H(R.id.header2, view);
                        if (header2 != null) {
                            missingId = R.id.header3;
                            final Spinner header3 = (Spinner) com.bumptech.glide.c_2.H(R.id.header3, view);
                            if (header3 != null) {
                                missingId = R.id.header4;
                                final Spinner header4 = (Spinner) com.bumptech.glide.c_2.H(R.id.header4, view);
                                if (header4 != null) {
                                    missingId = R.id.header5;
                                    final Spinner header5 = (Spinner) com.bumptech.glide.c_2.H(R.id.header5, view);
                                    if (header5 != null) {
                                        // The inflated root is the ConstraintLayout itself and is
                                        // passed twice to the binding constructor.
                                        final ConstraintLayout layout = (ConstraintLayout) view;
                                        missingId = R.id.table_list;
                                        final RecyclerView tableList = (RecyclerView) com.bumptech.glide.c_2.H(R.id.table_list, view);
                                        if (tableList != null) {
                                            missingId = R.id.table_progress;
                                            final ProgressBar tableProgress = (ProgressBar) com.bumptech.glide.c_2.H(R.id.table_progress, view);
                                            if (tableProgress != null) {
                                                missingId = R.id.top_line;
                                                final View topLine = com.bumptech.glide.c_2.H(R.id.top_line, view);
                                                if (topLine != null) {
                                                    this.binding = new SummaryTableFragmentBinding(layout, barrier, childName, errorMessage,
                                                            header1, header2, header3, header4, header5, layout, tableList,
                                                            tableProgress, topLine);
                                                    // header2 comes straight from the lookup while
                                                    // header3 to header5 are read back from the new
                                                    // binding with null checks; either way the list
                                                    // order is header2, header3, header4, header5.
                                                    final Spinner[] spinners = new Spinner[4];
                                                    spinners[0] = header2;
                                                    final SummaryTableFragmentBinding binding2 = this.binding;
                                                    AppUtils.checkNotNull(binding2);
                                                    final Spinner bindingHeader3 = (Spinner) binding2.header3;
                                                    AppUtils.checkNotNullWithSuffix(bindingHeader3, "binding.header3");
                                                    spinners[1] = bindingHeader3;
                                                    final SummaryTableFragmentBinding binding3 = this.binding;
                                                    AppUtils.checkNotNull(binding3);
                                                    final Spinner bindingHeader4 = (Spinner) binding3.header4;
                                                    AppUtils.checkNotNullWithSuffix(bindingHeader4, "binding.header4");
                                                    spinners[2] = bindingHeader4;
                                                    final SummaryTableFragmentBinding binding4 = this.binding;
                                                    AppUtils.checkNotNull(binding4);
                                                    final Spinner bindingHeader5 = (Spinner) binding4.header5;
                                                    AppUtils.checkNotNullWithSuffix(bindingHeader5, "binding.header5");
                                                    spinners[3] = bindingHeader5;
                                                    this.colSpinners = AppUtils.listOf(spinners);
                                                    final SummaryTableFragmentBinding binding5 = this.binding;
                                                    AppUtils.checkNotNull(binding5);
                                                    final ConstraintLayout root = binding5.root;
                                                    AppUtils.checkNotNullWithSuffix(root, "binding.root");
                                                    return root;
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
        // Reached only when a lookup failed; getResourceName turns the id into its full resource
        // name for the message.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        // With no activity attached nothing is loaded and the state is left as it was.
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            final GrowthChartViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                // The state is set to LOADING before the job is launched, so observers of
                // loadState see it first. The job runs in the view model's scope, so it is
                // cancelled when the view model is cleared rather than when the fragment stops.
                viewModel.loadState.setValue(LoadState.LOADING);
                // A new load is launched on each onStart, including when a stopped fragment starts
                // again.
                AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), null, (scope, cont) -> new LoadSummaryLambda(viewModel, activity).invoke((Continuation) cont), 3);
            }
            else {
                AppUtils.throwUninitialized("viewModel");
                throw null;
            }
        }
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        AppUtils.checkParameterNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Without an activity the view model, adapters and observers are not set up, and onStart
        // also skips its load because it checks the activity the same way.
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        final Application application = activity.getApplication();
        AppUtils.checkNotNullWithSuffix(application, "a.application");
        // The factory gets the application and the default coroutine dispatcher; passing this
        // fragment as the ViewModelProvider owner ties the view model to the fragment, so it
        // outlives a recreated view.
        final DispatcherViewModelFactory dispatcherViewModelFactory = new DispatcherViewModelFactory(application, Dispatchers.getDefault(), 2);
        this.viewModel = (GrowthChartViewModel) new ViewModelProvider(this, dispatcherViewModelFactory).get(GrowthChartViewModel.class);
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density, e.g. 1080 px at density 3.0 gives 360 dp,
        // which falls in the 350 to 450 band and yields 3 visible columns.
        final float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        final GrowthChartViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // number of table columns that fit the screen width
            int visibleColumns;
            // Below 350 dp two columns fit, below 450 dp three, and from 450 dp up four, the
            // number of header spinners.
            if (widthDp < 350.0f) {
                visibleColumns = 2;
            }
            else if (widthDp < 450.0f) {
                visibleColumns = 3;
            }
            else {
                visibleColumns = 4;
            }
            viewModel.visibleColumns = visibleColumns;
            final GrowthChartViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                final Iterable availableMetrics = (Iterable)viewModel2.availableMetrics;
                // Titles of the metrics in availableMetrics order; the capacity hint is the
                // collection size, or 10 when the iterable does not report one.
                final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(availableMetrics, 10));
                final Iterator<BodyMetric> iterator = ((Iterable<BodyMetric>)availableMetrics).iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next().title());
                }
                // Four separate adapters are built over the same list of titles, one for each
                // column spinner, each using the column_header_spinner layout for the closed view.
                final ArrayAdapter element = new ArrayAdapter(activity, R.layout.column_header_spinner, list);
                final ArrayAdapter element2 = new ArrayAdapter(activity, R.layout.column_header_spinner, list);
                final ArrayAdapter element3 = new ArrayAdapter(activity, R.layout.column_header_spinner, list);
                final ArrayAdapter element4 = new ArrayAdapter(activity, R.layout.column_header_spinner, list);
                final Iterable adapters = (Iterable)AppUtils.listOf(new ArrayAdapter[] { element, element2, element3, element4 });
                // Open dropdown rows use a separate layout from the closed spinner.
                final Iterator iterator2 = adapters.iterator();
                while (iterator2.hasNext()) {
                    ((ArrayAdapter)iterator2.next()).setDropDownViewResource(R.layout.column_header_spinner_dropdown);
                }
                final Iterable colSpinners = this.colSpinners;
                if (colSpinners != null) {
                    // pair each header adapter with its column spinner
                    final Iterator iterator3 = CollectionsKt.zip(adapters, colSpinners).iterator();
                    int index = 0;
                    while (iterator3.hasNext()) {
                        final Object next = iterator3.next();
                        final int nextIndex = index + 1;
                        // The check guards the counter against int overflow; with four pairs it
                        // cannot trigger.
                        if (index < 0) {
                            AppUtils.throwIndexOverflow();
                            throw null;
                        }
                        final Pair pair = (Pair)next;
                        ((Spinner)pair.getSecond()).setAdapter((SpinnerAdapter)pair.getFirst());
                        ((Spinner)pair.getSecond()).setOnItemSelectedListener(new SpinnerSelectionListener(new ColumnSelectListener(this, index)));
                        index = nextIndex;
                    }
                    // Kind 0 of TableObserver watches the load state and kind 1 the chart data.
                    final TableObserver tableObserver = new TableObserver(this, 0);
                    final GrowthChartViewModel viewModel3 = this.viewModel;
                    if (viewModel3 != null) {
                        // Both observers are tied to the view lifecycle owner, so LiveData stops
                        // delivering to them once the view is destroyed, and a recreated view
                        // registers fresh ones.
                        viewModel3.loadState.observe(this.getViewLifecycleOwner(), tableObserver);
                        final TableObserver tableObserver2 = new TableObserver(this, 1);
                        final GrowthChartViewModel viewModel4 = this.viewModel;
                        if (viewModel4 != null) {
                            viewModel4.chartData.observe(this.getViewLifecycleOwner(), tableObserver2);
                            final GrowthChartViewModel viewModel5 = this.viewModel;
                            if (viewModel5 != null) {
                                // The row adapter and a vertical LinearLayoutManager are both set
                                // on the table list; the RecyclerView lays out no rows until it
                                // has both.
                                this.adapter = new OptionsAdapter(activity, viewModel5);
                                final SummaryTableFragmentBinding binding = this.binding;
                                AppUtils.checkNotNull(binding);
                                final RecyclerView recyclerView = (RecyclerView)binding.tableList;
                                final OptionsAdapter adapter2 = this.adapter;
                                if (adapter2 == null) {
                                    AppUtils.throwUninitialized("adapter");
                                    throw null;
                                }
                                recyclerView.setAdapter(adapter2);
                                final SummaryTableFragmentBinding binding2 = this.binding;
                                AppUtils.checkNotNull(binding2);
                                ((RecyclerView)binding2.tableList).setLayoutManager(new LinearLayoutManager(activity));
                                return;
                            }
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        else {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                    }
                    else {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                }
                else {
                    AppUtils.throwUninitialized("colSpinners");
                    throw null;
                }
            }
            else {
                AppUtils.throwUninitialized("viewModel");
                throw null;
            }
        }
        else {
            AppUtils.throwUninitialized("viewModel");
            throw null;
        }
    }
    
    @Override
    public final void onDestroyView() {
        // Clearing binding before the superclass call drops the reference to the destroyed view
        // hierarchy, since the fragment instance can outlive its view; readers such as hideViews
        // would then fail their checkNotNull.
        this.binding = null;
        super.onDestroyView();
    }
}
