/*
 * Builds the appearance settings screen in code: five preferences are added to the appearance
 * category of the XML resource, each bound to a shared-preference key through setKey. While the
 * fragment is resumed, it listens for shared-preference changes and applies the theme or the
 * language as soon as either key changes; other keys are only stored. A change to the
 * measurement-check switch passes through ActionWrapper before it is stored.
 */
package com.syterel.childgrowthtracker.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.views.BoolListPreference;
import com.syterel.childgrowthtracker.ui.views.IntListPreference;
import com.syterel.childgrowthtracker.ui.views.LanguageListPreference;
import com.syterel.childgrowthtracker.ui.views.LongSummarySwitchPref;

import java.util.Locale;

import app.adapters.SupportedLocale;
import app.chart2.ActionWrapper;
import app.growth.AppUtils;

/**
 * Theme, language, date format, units and the measurement-check switch, each stored under the key that the
 * app reads. The theme applies at once; turning the checks off asks first (ActionWrapper).
 */
public final class GeneralAppearanceSettings extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.general_appearance_settings, rootKey);
        Context context = requireContext();
        // The resource must hold a category keyed appearance, since every addPreference below is
        // called on it without a check.
        PreferenceCategory category = findPreference("appearance");

        // Ids of ThemeMode: 0 follows the system, 1 dark, 2 light.
        IntListPreference theme = new IntListPreference(context, R.string.theme);
        theme.setKey("com.growthtracker.DARK_MODE");
        theme.setEntries(new CharSequence[]{getString(R.string.use_system_default), getString(R.string.color_theme_dark), getString(R.string.color_theme_light)});
        // Entries and entry values are parallel arrays: the label at a position is stored as the
        // value at that same position.
        theme.setEntryValues(new CharSequence[]{"0", "1", "2"});
        category.addPreference(theme);

        // 0 keeps the system's language; 11 to 19 are SupportedLocale kinds, each named in its language.
        LanguageListPreference language = new LanguageListPreference(context, R.string.language);
        language.setKey("com.growthtracker.LANGUAGE");
        language.setDefaultValue("0");
        // Ten slots: slot 0 holds the system language, and each kind from 11 to 19 goes to slot
        // kind minus 10, so kind 11 lands in slot 1 and kind 19 in slot 9.
        CharSequence[] languages = new CharSequence[10];
        CharSequence[] kinds = new CharSequence[10];
        languages[0] = getString(R.string.use_system_default);
        kinds[0] = "0";
        for (int kind = 11; kind <= 19; kind++) {
            Locale locale = new SupportedLocale(kind).getLocale();
            // Each language is named in its own locale, so users can find theirs whatever language
            // the app is currently showing.
            languages[kind - 10] = locale.getDisplayName(locale);
            kinds[kind - 10] = String.valueOf(kind);
        }
        language.setEntries(languages);
        language.setEntryValues(kinds);
        category.addPreference(language);

        // Codes of DateFormatStyle: 0 default, 1 European, 2 US, 3 ISO.
        IntListPreference dateFormat = new IntListPreference(context, R.string.date_format);
        dateFormat.setKey("com.growthtracker.DEFAULT_DATE_FORMAT");
        dateFormat.setEntries(new CharSequence[]{getString(R.string.default_), getString(R.string.european_date), getString(R.string.us_date), getString(R.string.iso_date)});
        dateFormat.setEntryValues(new CharSequence[]{"0", "1", "2", "3"});
        category.addPreference(dateFormat);

        BoolListPreference units = new BoolListPreference(context, R.string.units);
        units.setKey("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH");
        units.setEntries(new CharSequence[]{getString(R.string.metric), getString(R.string.imperial)});
        // Metric stores false and Imperial stores true, matching the meaning of the key.
        units.setEntryValues(new CharSequence[]{"false", "true"});
        category.addPreference(units);

        LongSummarySwitchPref measChecks = new LongSummarySwitchPref(context);
        measChecks.setKey("com.growthtracker.ENABLE_MEASUREMENT_CHECKS");
        measChecks.setTitle(R.string.measurement_checks);
        measChecks.setSummary(R.string.measurement_checks_summary);
        // An androidx change listener runs before the new value is written and can reject it by
        // returning false.
        measChecks.setOnPreferenceChangeListener(new ActionWrapper(context, 0, this, measChecks));
        category.addPreference(measChecks);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the fragment is resumed and is removed in onPause
        // before super, so no callback reaches a paused fragment.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Comparing from the constant's side also copes with a null key, which recent Android
        // releases pass when all preferences are cleared. Date format, units and checks trigger no
        // action here.
        if ("com.growthtracker.DARK_MODE".equals(key)) {
            AppUtils.applyThemeMode();
        } else if ("com.growthtracker.LANGUAGE".equals(key)) {
            AppUtils.applyLanguage();
        }
    }
}
