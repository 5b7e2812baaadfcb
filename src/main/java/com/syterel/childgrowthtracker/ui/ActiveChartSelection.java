/*
 * Builds a preference screen in code with one switch per growth standard that
 * ChartSelector.chartsFor returns for two stored flags, each switch checked when its standard is
 * in the current selection. selectedCharts is filled from ChartSelector.selectedCharts() before
 * any switch is made, and each switch's change goes to a ChartPreferenceListener that is given
 * this fragment, its standard, the store and the same two flags.
 */
package com.syterel.childgrowthtracker.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import java.util.HashSet;
import java.util.List;

import app.chart2.ChartPreferenceListener;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;
import growth.chart.ChartSelector;
import growth.chart.GrowthStandard;

/**
 * The growth standards that EditChart offers: one switch per standard; each change saves the
 * whole selection.
 */
public final class ActiveChartSelection extends PreferenceFragmentCompat {
    /**
     * Public, so a listener given this fragment can reach the selection the switches show.
     */
    public final HashSet<GrowthStandard> selectedCharts = new HashSet<>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        PreferenceStore prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        // The same flags as ChartSelector.selectedCharts reads.
        boolean showAll = prefs.getBoolean("435v6yb", ServiceLocator.getAnalytics().loggedIn);
        // True only when the first flag is set and the second is not; with the second flag
        // unstored and the user logged in, true && !true gives false.
        boolean useAlternate = prefs.getBoolean("jhgodsfguydsgf", false)
                && !prefs.getBoolean("qv54tbtyb54w", ServiceLocator.getAnalytics().loggedIn);
        selectedCharts.addAll(ChartSelector.selectedCharts());
        for (Object item : ChartSelector.chartsFor(showAll, useAlternate)) {
            // chartsFor yields plain Objects; an item that is not a GrowthStandard throws
            // ClassCastException here.
            GrowthStandard chart = (GrowthStandard) item;
            SwitchPreferenceCompat preference = new SwitchPreferenceCompat(context);
            // The switch writes nothing under a key of its own; saving is left to its change
            // listener.
            preference.setPersistent(false);
            preference.setTitle(chart.getDisplayName());
            preference.setChecked(selectedCharts.contains(chart));
            preference.setOnPreferenceChangeListener(new ChartPreferenceListener(this, chart, prefs, showAll, useAlternate));
            screen.addPreference(preference);
        }
        setPreferenceScreen(screen);
    }
}
