package com.syterel.childgrowthtracker.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.WidgetData;
import com.syterel.childgrowthtracker.growthcore.WidgetMap;
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;

import app.ads.WidgetUpdater;
import app.chart2.LoadingStateObserver;
import app.chart2.WidgetCheckListener;
import app.chart2.WidgetConfigureItemClickListener;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.growth.WidgetMapStore;
import app.prefs.PreferenceStore;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.ChildListViewModel2;
import databinding.WidgetConfigureBinding;
import kotlinx.serialization.json.Json;

/**
 * Sets up a home-screen widget: the child, the measurement shown (as last measured or projected to
 * today at the same percentile), the growth chart and corrected age. Opened when a widget is placed
 * and from the widget's settings button; Save maps the widget to the child and draws it.
 */
public final class WidgetConfigure extends AppCompatActivity {
    /** Read by the listeners so that this class is initialized. */
    public static int classInit;
    public static int requestCode;

    public ChildListViewModel2 viewModel;
    public WidgetConfigureBinding binding;
    public ArrayAdapter childSpinnerAdapter;
    public ArrayAdapter percentileSpinnerAdapter;
    public ArrayAdapter measurementAdapter;
    public ArrayAdapter displayAdapter;
    public PreferenceStore prefs;
    public int appWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without saving does not place the widget.
        setResult(RESULT_CANCELED);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        binding = WidgetConfigureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 7)).get(ChildListViewModel2.class);
        prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");

        // The free version's widget limit counts the other widgets already set up; a widget that
        // is set up again starts from its child and choices.
        WidgetMap widgetMap = WidgetMapStore.loadWidgetMap(prefs);
        int others = 0;
        for (Integer id : widgetMap.widgetChildIds.keySet()) {
            if (id != appWidgetId) {
                others++;
            }
        }
        viewModel.childCount = others;
        String mappedChild = widgetMap.widgetChildIds.get(appWidgetId);
        if (mappedChild != null && !viewModel.loaded) {
            viewModel.settings.setChildId(mappedChild);
            viewModel.widgetData = WidgetData.COMPANION.load(prefs, mappedChild);
        }

        childSpinnerAdapter = new ArrayAdapter(this, R.layout.material_spinner_row);
        binding.childSpinner.setAdapter(childSpinnerAdapter);
        binding.childSpinner.setOnItemClickListener(new WidgetConfigureItemClickListener(this, 0));
        percentileSpinnerAdapter = new ArrayAdapter(this, R.layout.material_spinner_row);
        binding.percentileDropdown.setAdapter(percentileSpinnerAdapter);
        binding.percentileDropdown.setOnItemClickListener(new WidgetConfigureItemClickListener(this, 1));
        // Position i of the measurement list is WidgetData's measureType i (0 none, 1 weight,
        // 2 height, 3 head, 4 BMI); position i of the display list is its measureMode i.
        measurementAdapter = new ArrayAdapter(this, R.layout.material_spinner_row, new String[]{
                getString(R.string.widget_none), getString(R.string.weight), getString(R.string.height),
                getString(R.string.head), getString(R.string.bmi)});
        binding.measurementDropdown.setAdapter(measurementAdapter);
        binding.measurementDropdown.setOnItemClickListener(new WidgetConfigureItemClickListener(this, 2));
        displayAdapter = new ArrayAdapter(this, R.layout.material_spinner_row, new String[]{
                getString(R.string.widget_as_measured), getString(R.string.widget_projected)});
        binding.displayDropdown.setAdapter(displayAdapter);
        binding.displayDropdown.setOnItemClickListener(new WidgetConfigureItemClickListener(this, 3));
        binding.correctedAgeCheck.setOnCheckedChangeListener(new WidgetCheckListener(this, 0));
        binding.doneButton.setOnClickListener(v -> saveWidget());

        viewModel.state.observe(this, new LoadingStateObserver(this, 0));
        showProgress(true);
        viewModel.start(this);
    }

    public void showProgress(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.doneButton.setEnabled(!show);
    }

    /** Corrected age is offered for a child with a due date, ticked as the child's charts use it. */
    public void refreshPreview() {
        binding.correctedAgeCheck.setVisibility(viewModel.hasSelection ? View.VISIBLE : View.GONE);
        binding.correctedAgeCheck.setChecked(viewModel.settings.useCorrectedAge);
    }

    public void refreshSpinners() {
        applyPrimarySelection(viewModel.widgetData.measureType);
        applySecondarySelection(viewModel.widgetData.measureMode);
        refreshPreview();
    }

    public void applyPrimarySelection(int position) {
        binding.measurementDropdown.setText((CharSequence) measurementAdapter.getItem(position), false);
    }

    public void applySecondarySelection(int position) {
        binding.displayDropdown.setText((CharSequence) displayAdapter.getItem(position), false);
    }

    /**
     * Saves the choices under the child, fills in the child's latest values, maps this widget to
     * the child and draws it.
     */
    public void saveWidget() {
        String childId = viewModel.settings.childId;
        WidgetData data = viewModel.widgetData;
        data.childId = childId;
        data.chartType = viewModel.settings.chartType.code;
        data.useCustom = viewModel.settings.useCorrectedAge;
        data.save(prefs);
        // Staged writes are read back only once committed.
        prefs.commit();
        GrowthCoreFactory.INSTANCE.getInstance(getApplicationContext()).updateWidget(prefs, childId);
        WidgetMap widgetMap = WidgetMapStore.loadWidgetMap(prefs);
        widgetMap.widgetChildIds.put(appWidgetId, childId);
        prefs.putString("WIDGET_MAP", Json.Default.encodeToString(WidgetMap.mapSerializer, widgetMap.widgetChildIds), false);
        prefs.commit();
        WidgetUpdater.updateWidget(this, AppWidgetManager.getInstance(this), appWidgetId);
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        finish();
    }
}
