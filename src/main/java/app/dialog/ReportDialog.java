/*
 * Configures a report: which measurement charts of one growth standard to include, JPEG or PDF
 * output, and whether to add a data table. After checking seven views, it restores the button
 * text, chart type and measurement from the bundle. It lists the chart type's metrics as spinner
 * options and preselects them from preferences under a key built from the measurement. It also
 * restores the file format and the table flag from preferences. The save button receives the
 * binding, the preferences, the chart list and that same key, so stored choices are read and
 * written under matching keys.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.adapters.CheckableSpinnerAdapter;
import app.adapters.LabeledText;
import app.chart2.ShareOptionListener;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;
import app.util.EnumValues;
import growth.chart.BodyMetric;
import growth.chart.GrowthStandard;
import com.syterel.childgrowthtracker.databinding.ReportDialogBinding;

public final class ReportDialog extends BaseDialogFragment {
    public static final ChartDialogs Companion = new ChartDialogs();
    /**
     * While this is unset, isHeadless reports true.
     */
    public DialogCallback listener;
    /**
     * Defaults to Save; a bundle value under POS_BUTTON replaces it.
     */
    public int positiveButtonText = R.string.save;

    public GrowthStandard chartType = GrowthStandard.WHO; // chart type the report is built for
    public BodyMetric measurement = BodyMetric.WEIGHT; // currently selected measurement
    public final ArrayList<LabeledText> chartOptions = new ArrayList<>(); // available measurements
    public final HashSet<BodyMetric> selectedCharts = new HashSet<>(); // selected measurements

    @Override
    public final boolean isHeadless() {
        return listener == null;
    }

    @Override
    public final void buildDialog(FragmentActivity a, MaterialAlertDialogBuilder builder, Bundle savedState) {
        View view = a.getLayoutInflater().inflate(R.layout.report_dialog, null, false);
        // Holds the id being checked so the final exception names the first view that was not
        // found.
        int missingId = R.id.add_data_table;
        CheckBox addDataTable = (CheckBox) com.bumptech.glide.c_2.H(R.id.add_data_table, view);
        if (addDataTable != null) {
            missingId = R.id.charts_to_include;
            Spinner chartsToInclude = (Spinner) com.bumptech.glide.c_2.H(R.id.charts_to_include, view);
            if (chartsToInclude != null) {
                missingId = R.id.charts_to_include_label;
                TextView chartsToIncludeLabel = (TextView) com.bumptech.glide.c_2.H(R.id.charts_to_include_label, view);
                if (chartsToIncludeLabel != null) {
                    missingId = R.id.file_format;
                    TextView fileFormatLabel = (TextView) com.bumptech.glide.c_2.H(R.id.file_format, view);
                    if (fileFormatLabel != null) {
                        missingId = R.id.file_jpeg;
                        RadioButton fileJpeg = (RadioButton) com.bumptech.glide.c_2.H(R.id.file_jpeg, view);
                        if (fileJpeg != null) {
                            missingId = R.id.file_pdf;
                            RadioButton filePdf = (RadioButton) com.bumptech.glide.c_2.H(R.id.file_pdf, view);
                            if (filePdf != null) {
                                missingId = R.id.file_type;
                                RadioGroup fileTypeGroup = (RadioGroup) com.bumptech.glide.c_2.H(R.id.file_type, view);
                                if (fileTypeGroup != null) {
                                    ReportDialogBinding b = new ReportDialogBinding((ScrollView) view,
                                            addDataTable, chartsToInclude, chartsToIncludeLabel, fileFormatLabel,
                                            fileJpeg, filePdf, fileTypeGroup);

                                    if (savedState != null) {
                                        positiveButtonText = savedState.getInt("POS_BUTTON");
                                        chartType = GrowthStandard.Companion.fromId(savedState.getInt("CHART_TYPE"));
                                        measurement = BodyMetric.Companion.fromValue(savedState.getInt("CURRENT_MEAS"));
                                    }

                                    PreferenceStore prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");

                                    ((TextView) b.chartsToIncludeLabel).setText(R.string.charts_to_include);

                                    // Used both to fill the spinner and to filter saved choices;
                                    // the fallback below calls get(0), so it relies on this list
                                    // having at least one entry.
                                    List<BodyMetric> charts = chartType.getTypes();
                                    for (BodyMetric t : charts)
                                        chartOptions.add(new LabeledText(t, t.title()));

                                    // There is one selection set per starting measurement. For
                                    // example, WEIGHT gives
                                    // "com.growthtracker.REPORT_CHARTS_WEIGHT".
                                    String prefsKey = "com.growthtracker.REPORT_CHARTS_" + (
                                            measurement.name());

                                    // Restore the user's last chart selections. Drop any saved measurement that no longer
                                    // belongs to the current chart type.
                                    for (String t : prefs.getStringSet(prefsKey)) {
                                        // Saved entries are integer ids stored as strings; a
                                        // non-numeric entry makes parseInt throw
                                        // NumberFormatException.
                                        int id = Integer.parseInt(t);
                                        if (charts.contains(BodyMetric.Companion.fromValue(id)))
                                            selectedCharts.add(BodyMetric.Companion.fromValue(id));
                                    }
                                    // No valid saved selection, so fall back to the current measurement or the first chart.
                                    if (selectedCharts.isEmpty())
                                        selectedCharts.add(charts.contains(measurement) ? measurement : charts.get(0));

                                    String defChartsSelector = a.getString(R.string.select_charts);
                                    // The adapter gets the options list, the selected set and a
                                    // default label for its display.
                                    CheckableSpinnerAdapter chartSelectorAdapter = new CheckableSpinnerAdapter(a, chartOptions, (HashSet) selectedCharts, defChartsSelector);
                                    ((Spinner) b.chartsToInclude).setAdapter(chartSelectorAdapter);

                                    int prefsFileFormat = prefs.getInt(0, "com.growthtracker.REPORT_FILE_TYPE");
                                    // saved file type, falling back to the first one when unknown
                                    int fileFormat = 0;
                                    // Picks the entry whose ordinal matches the stored file type.
                                    for (int t : EnumValues.values(2)) {
                                        if (EnumValues.ordinal(t) == prefsFileFormat) {
                                            fileFormat = t;
                                            break;
                                        }
                                    }
                                    if (fileFormat == 0)
                                        fileFormat = 1;
                                    boolean addTable = prefs.getBoolean("com.growthtracker.REPORT_ADD_TABLE", false);

                                    ((RadioGroup) b.fileType).setOnCheckedChangeListener(new ShareOptionListener(b, 2));

                                    ((TextView) b.chartsToIncludeLabel).setText(describeSelectedCharts(a));

                                    // Selection changes run through a DeferredAction that holds
                                    // the binding, this dialog and the activity.
                                    chartSelectorAdapter.setOnSelectionChanged(new DeferredAction(b, 0, this, a));

                                    // Ordinal 0 checks JPEG and ordinal 1 checks PDF; any other
                                    // ordinal leaves the group unchecked.
                                    switch (EnumValues.ordinal(fileFormat)) {
                                        case 0: ((RadioGroup) b.fileType).check(R.id.file_jpeg); break;
                                        case 1: ((RadioGroup) b.fileType).check(R.id.file_pdf); break;
                                    }

                                    ((CheckBox) b.addDataTable).setChecked(addTable);

                                    // The save listener gets the chart list and prefsKey so it can
                                    // store the choice under the key that was read above.
                                    builder.setView((ScrollView) b.root)
                                            .setPositiveButton(positiveButtonText, new ShareSaveClickListener(b, prefs, this, charts, prefsKey))
                                            .setNegativeButton(R.string.cancel, new DismissClickListener(3))
                                            .setTitle(a.getString(R.string.configure_report));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup came back null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // label for the charts spinner with a short summary of the selection
    public final String describeSelectedCharts(Activity a) {
        String chartStr;

        // Examples: no selection gives the bare label; only Weight gives " (Weight)"; three charts
        // that include the current measurement Weight give " (Weight+2)"; three charts without it
        // give " (3)".
        if (selectedCharts.isEmpty())
            chartStr = "";
        else if (selectedCharts.size() == 1)
            chartStr = " (" + selectedCharts.iterator().next().title() + ")";
        else if (selectedCharts.contains(measurement) && selectedCharts.size() > 1)
            chartStr = " (" + measurement.title() + "+" + (selectedCharts.size()-1) + ")";
        else
            chartStr = " (" + selectedCharts.size() + ")";

        return a.getString(R.string.charts_to_include) + chartStr;
    }
}
