package com.syterel.childgrowthtracker.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import app.compat.CallbackDispatcher;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.views.ColorListPreference;

/**
 * The charts' default colours and line style (picked in ColorPickerDialog) and the switches for
 * what the chart shows (res/xml/chart_settings.xml), and the standards that EditChart offers.
 */
public final class ChartSettings extends PreferenceFragmentCompat {
    /** Read by CallbackDispatcher so that this class is initialized. */
    public static int stable;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.chart_settings, rootKey);
        Context context = requireContext();
        PreferenceCategory category = findPreference("chart_colors");

        // Picker types: 0 palettes, 1 theme colours, 2 line styles; the defaults are the ones the
        // start writes.
        category.addPreference(colorList(context, "com.growthtracker.CHART_LINE_COLOR", R.string.percentile_line_colors, 0, 1));
        category.addPreference(colorList(context, "com.growthtracker.CHILD_LINE_COLOR", R.string.child_line_color, 1, 0));
        category.addPreference(colorList(context, "com.growthtracker.CHART_LINE_STYLE", R.string.default_line_style, 2, 0));
        // The standards EditChart offers (ActiveChartSelection); the summary counts them.
        findPreference("active_charts").setSummaryProvider(new CallbackDispatcher(this, 6));
    }

    private ColorListPreference colorList(Context context, String key, int title, int pickerType, int defaultIndex) {
        ColorListPreference preference = new ColorListPreference(context, getChildFragmentManager());
        preference.setKey(key);
        preference.setTitle(title);
        preference.pickerType = pickerType;
        preference.defaultIndex = defaultIndex;
        return preference;
    }
}
