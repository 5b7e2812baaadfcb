/*
 * Builds the About view: it fills the version line from a fixed version string and the edition
 * constant, shows the clear-widgets button, and wires it to ClearWidgetsAction. The preference
 * store is opened when the view is created and captured by the click handler, while the widget map
 * is read from it on each click.
 */
package com.syterel.childgrowthtracker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syterel.childgrowthtracker.R;

import app.ads.Edition;
import app.binding.AboutAppBinding;
import app.chart2.ClearWidgetsAction;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.growth.WidgetMapStore;
import app.prefs.PreferenceStore;

/**
 * About the app: its version and edition, and its actions (clearing the home-screen widgets,
 * ClearWidgetsAction). Shown on the Help screen.
 */
public final class AboutApp extends Fragment {
    /**
     * Set anew on every onCreateView and never cleared here.
     */
    public AboutAppBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AboutAppBinding.inflate(inflater, container, false);
        binding.versionText.setText(getString(R.string.version_x, "2023.06.b (383)", Edition.EDITION));
        PreferenceStore prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        // Visibility 0 is View.VISIBLE, so the button shows whatever the layout's default is.
        binding.clearWidgetsButton.setVisibility(0);
        // loadWidgetMap runs inside the lambda, so each click sees the widget map as stored at
        // that moment. requireContext throws IllegalStateException if the fragment is no longer
        // attached when clicked.
        binding.clearWidgetsButton.setOnClickListener(v -> new ClearWidgetsAction(requireContext(), this, WidgetMapStore.loadWidgetMap(prefs), prefs).invoke());
        return binding.getRoot();
    }
}
