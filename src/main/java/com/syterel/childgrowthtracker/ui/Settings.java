package com.syterel.childgrowthtracker.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.syterel.childgrowthtracker.R;

import app.chart2.BaseAppActivity;

/**
 * The settings screen: a list of its parts (general and appearance, charts, privacy); a tap opens
 * the part in place, and Back returns to the list.
 */
public final class Settings extends BaseAppActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /** The list of parts, from res/xml/settings_headers.xml. */
    public static final class Headers extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings_headers, rootKey);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setTitle(R.string.settings_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new Headers()).commit();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(pref.getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, fragment).addToBackStack(null).commit();
        setTitle(pref.getTitle());
        return true;
    }
}
