/*
 * Lets the user set one child's chart options, which are held in ChartListViewModel. onCreate
 * wires each control to a listener object and observes namesLive and chartLive. It starts the view
 * model only when it is not yet ready, so a recreated screen keeps its state. refreshChart copies
 * selectedConfig into the controls and previews, and saveChoices writes them back when the screen
 * pauses or Show is pressed. Show saves first, then either opens the charts through
 * EditChartNavigator or shows the fast-charting hint dialog with the navigator as its callback.
 */
package com.syterel.childgrowthtracker.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syterel.childgrowthtracker.R;

import app.adapters.DispatchingClickListener;
import app.adapters.MaterialSpinnerAdapter;
import app.binding.ViewBindingHolder;
import app.chart2.EditChartAction;
import app.chart2.EditChartCheckListener;
import app.chart2.EditChartChipListener;
import app.chart2.EditChartClickListener;
import app.chart2.EditChartNavigator;
import app.chart2.EditChartObserver;
import app.chart2.ItemClickDispatcher;
import app.databinding.EditChartBinding;
import app.dialog.FastChartingHintDialog;
import app.growth.ColorPalettes;
import app.growth.LinePalettes;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.ChartListViewModel;
import chart.Color;
import core.ListenerOwner;
import growth.chart.ChartSettings2;
import growth.chart.ChildRecord;
import growth.chart.MeasureUnit;

/**
 * Chart and table options of a child: the growth standard, other children on the same chart,
 * corrected age, projection, units, percentiles or z-scores, and the line colours and style. The
 * choices are saved when the screen is left; Show opens the charts (PREFS 667954) or the tables.
 */
public final class EditChart extends AppCompatActivity implements ListenerOwner {
    public static int classInitMarker;
    public static int requestCode;

    public ChartListViewModel viewModel;
    public ViewBindingHolder binding;
    public ArrayAdapter childSpinnerAdapter;
    public MaterialSpinnerAdapter percentileSpinnerAdapter;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewBindingHolder.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.chart_options);
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 3)).get(ChartListViewModel.class);
        // firstRun is false only when the PREFS extra is exactly 418754; with no extra, the
        // default 667954 makes it true.
        viewModel.firstRun = getIntent().getIntExtra("com.growthtracker.PREFS", 667954) != 418754;
        EditChartBinding content = binding.content;

        // Built with no items, so the child dropdown starts empty.
        childSpinnerAdapter = new ArrayAdapter(this, R.layout.material_spinner_row);
        content.childDropdown.setAdapter(childSpinnerAdapter);
        content.childDropdown.setOnItemClickListener(new ItemClickDispatcher(this, 0));
        // A plain click on the field opens its list; the percentile dropdown below is wired the
        // same way.
        content.childDropdown.setOnClickListener(v -> content.childDropdown.showDropDown());
        percentileSpinnerAdapter = new MaterialSpinnerAdapter(this);
        content.percentileDropdown.setAdapter(percentileSpinnerAdapter);
        content.percentileDropdown.setOnItemClickListener(new ItemClickDispatcher(this, 1));
        content.percentileDropdown.setOnClickListener(v -> content.percentileDropdown.showDropDown());
        // This field drops down no list; a click opens the multi-choice dialog of other children
        // instead.
        content.valueDropdown.setOnClickListener(v -> selectOtherChildren());

        content.correctedAgeSwitch.setOnCheckedChangeListener(new EditChartCheckListener(this, 0));
        content.projectionSwitch.setOnCheckedChangeListener(new EditChartCheckListener(this, 1));
        content.unitChips.setOnCheckedChangeListener(new EditChartChipListener(this, 0));
        content.zScoreChips.setOnCheckedChangeListener(new EditChartChipListener(this, 1));
        content.growthChartHelp.setOnClickListener(new EditChartClickListener(this, 0));
        content.correctedAgeHelp.setOnClickListener(new EditChartClickListener(this, 1));
        content.projectionHelp.setOnClickListener(new EditChartClickListener(this, 2));
        content.zScoreHelp.setOnClickListener(new DispatchingClickListener(6, this, ""));
        content.percentileColorButton.setOnClickListener(new EditChartClickListener(this, 3));
        content.childColorButton.setOnClickListener(new EditChartClickListener(this, 4));
        content.lineStyleButton.setOnClickListener(new EditChartClickListener(this, 5));
        content.showButton.setOnClickListener(v -> show());

        viewModel.namesLive.observe(this, new EditChartObserver(this, 0));
        viewModel.chartLive.observe(this, new EditChartObserver(this, 1));
        // The view model outlives a rotation, so start runs once per view model, not on every
        // onCreate.
        if (!viewModel.ready) {
            viewModel.start(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause stores the choices whenever the screen leaves the foreground, so no
        // save button is needed.
        saveChoices();
    }

    /** Ticks the other children to draw on the same chart. */
    private void selectOtherChildren() {
        // names and checked are indexed like changeItems, so the dialog's which index maps
        // straight back to the same ChildRecord. A child already in selectedCharts starts ticked.
        int count = viewModel.changeItems.size();
        String[] names = new String[count];
        boolean[] checked = new boolean[count];
        for (int i = 0; i < count; i++) {
            ChildRecord item = viewModel.changeItems.get(i);
            names[i] = item.name;
            checked[i] = viewModel.selectedCharts.contains(item);
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.other_children)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    // Each tick or untick changes selectedCharts at once, before OK is pressed,
                    // and then runs EditChartAction mode 0; OK only closes the dialog.
                    if (isChecked) {
                        viewModel.selectedCharts.add(viewModel.changeItems.get(which));
                    } else {
                        viewModel.selectedCharts.remove(viewModel.changeItems.get(which));
                    }
                    new EditChartAction(this, 0).invoke();
                })
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Saves the choices for the child; the chart and table screens read them back. */
    public void saveChoices() {
        // Until the view model is ready nothing is written, so a pause during loading leaves the
        // stored settings as they were.
        if (!viewModel.ready) {
            return;
        }
        ChartSettings2 settings = viewModel.selectedConfig;
        settings.setChildId(viewModel.config.childId);
        settings.setChartType(viewModel.config.chartType);
        // showHint true saves KG and false saves LB; refreshChart uses the same flag to pick the
        // SI or US chip.
        settings.unit = viewModel.showHint ? MeasureUnit.KG : MeasureUnit.LB;
        // Cleared and rebuilt from selectedCharts so that an unticked child drops out. The chart's
        // own child is skipped, so it never lists itself as extra. Example: selectedCharts {A, B}
        // with childId A saves extraChildren [B].
        settings.extraChildren.clear();
        for (ChildRecord item : viewModel.selectedCharts) {
            if (!item.id.equals(settings.childId)) {
                settings.extraChildren.add(item.id);
            }
        }
        settings.save();
    }

    private void show() {
        // Saved first so that the chart or table screen reads the current choices.
        saveChoices();
        EditChartNavigator navigator = new EditChartNavigator(this);
        // The hint offering fast charting shows once: the start leaves it unshown on the first load.
        if (viewModel.prefs.getBoolean("com.growthtracker.SHOWED_FAST_CHARTING_HINT", true)) {
            navigator.openChart();
            return;
        }
        viewModel.prefs.putBoolean("com.growthtracker.SHOWED_FAST_CHARTING_HINT", true, true);
        FastChartingHintDialog dialog = new FastChartingHintDialog();
        // The navigator is handed to the dialog as its callback instead of being called here.
        dialog.callback = navigator;
        dialog.show(getSupportFragmentManager(), "FastChartingHint");
    }

    /** Shows the view model's choices in the switches, chips and previews. */
    public void refreshChart() {
        EditChartBinding content = binding.content;
        ChartSettings2 settings = viewModel.selectedConfig;
        // Setting a switch or chip group to a new state calls its change listener, so the
        // listeners set in onCreate also run during this refresh.
        content.correctedAgeSwitch.setChecked(settings.useCorrectedAge);
        content.projectionSwitch.setChecked(settings.projection);
        content.unitChips.check(viewModel.showHint ? R.id.unit_SI : R.id.unit_US);
        content.zScoreChips.check(settings.showZScore ? R.id.show_z_score : R.id.show_percentiles);
        showLineColor();
        showChildLineColor();
        showLineStyle();
    }

    public void showLineColor() {
        // Only the palette's first line colour is previewed, parsed from hex into an ARGB int.
        String first = LinePalettes.getLines(viewModel.selectedConfig.lineColor).get(0);
        binding.content.lineColorPreview.setBackgroundColor(Color.toArgb(Color.Companion.fromHex(first)));
    }

    public void showChildLineColor() {
        binding.content.childColorPreview.setBackgroundColor(
                Color.toArgb(ColorPalettes.getColor(viewModel.selectedConfig.childLineColor, false)));
    }

    public void showLineStyle() {
        int[] images = {R.drawable.ic_standard_line, R.drawable.ic_line_nopoints, R.drawable.ic_line_points_only};
        // lineStyle runs from 1 to 3 and is shifted to an index from 0; for example, 2 shows
        // ic_line_nopoints. Any other value throws ArrayIndexOutOfBoundsException.
        binding.content.lineStylePreview.setImageResource(images[viewModel.selectedConfig.lineStyle - 1]);
    }
}
