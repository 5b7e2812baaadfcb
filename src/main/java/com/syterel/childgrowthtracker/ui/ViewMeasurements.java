package com.syterel.childgrowthtracker.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;

import app.adapters.MeasurementAdapter;
import app.billing.DispatchLambda;
import app.chart2.BaseAppActivity;
import app.chart2.HideLoadingCoroutine;
import app.chart2.MeasurementsClickListener;
import app.chart2.PopupTouchListener;
import app.chart2.ShowLoadingCoroutine;
import app.chart2.ViewMeasurementsObserver;
import app.databinding.ChildListBinding;
import app.growth.AppUtils;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.ChartViewModel2;
import kotlin.coroutines.Continuation;

/**
 * The measurements of one child (extra CURRENT_CHILD_ID_STRING): a table of its measurements, an
 * add button, the chart and table buttons and the first-visit tutorial. Its listeners, observers
 * and adapter live in app.chart2, app.adapters and app.billing.
 */
public final class ViewMeasurements extends BaseAppActivity {
    /** Read by the listeners and observers so that this class is initialized. */
    public static int requestCode;
    public static int companionId;

    public ChartViewModel2 viewModel;
    public ChildListBinding binding;
    public MeasurementAdapter adapter;
    /** Step of the first-visit tutorial; 3 once it is done. */
    public int tutorialStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChildListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 6)).get(ChartViewModel2.class);
        String childId = getIntent().getStringExtra("com.growthtracker.CURRENT_CHILD_ID_STRING");
        viewModel.childId = childId == null ? "" : childId;

        adapter = new MeasurementAdapter(this, viewModel, ContextCompat.getColor(this, R.color.rowOdd),
                ContextCompat.getColor(this, R.color.rowEven), new DispatchLambda(this, 6));
        binding.content.measList.setAdapter(adapter);

        binding.fab.setOnClickListener(v -> openEditMeasurement());
        binding.content.chartView.setOnClickListener(new MeasurementsClickListener(this, 1));
        binding.content.notesView.setOnClickListener(new MeasurementsClickListener(this, 2));
        binding.gotItButton.setOnClickListener(new MeasurementsClickListener(this, 3));
        binding.tutorial.setOnTouchListener(new PopupTouchListener(this, 2));

        viewModel.measurementsLiveData.observe(this, new ViewMeasurementsObserver(this, 0));
        viewModel.uiState.observe(this, new ViewMeasurementsObserver(this, 1));
        viewModel.uiState.observe(this, state -> AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), null,
                new HideLoadingCoroutine(this, null), 3));

        if (viewModel.prefs.getBoolean("com.growthtracker.SHOWED_MEASUREMENT_TUTORIAL", false)) {
            tutorialStep = 3;
        } else {
            binding.tutorial.setVisibility(0);
        }
    }

    /** Loads the child again each time the screen comes back, as after an edit. */
    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel.loadedData) {
            AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), null, new ShowLoadingCoroutine(this, null), 3);
        }
        reload();
    }

    public void reload() {
        AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), null,
                (scope, cont) -> viewModel.loadDatabase(this, (Continuation) cont), 3);
    }

    public void openEditMeasurement() {
        Intent intent = new Intent(this, EditMeasurement.class);
        intent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", viewModel.childId);
        startActivity(intent);
    }

    /** Shows or hides the table (with its header). */
    public void setListVisibility(int visibility) {
        binding.content.measList.setVisibility(visibility);
        binding.content.tableHeader.setVisibility(visibility);
    }

    public void openChartEditor() {
        startActivity(new Intent(this, EditChart.class));
    }

    /** A tapped row whose measurement is gone: the list is loaded again. */
    public void onRecordMissing() {
        reload();
    }
}
