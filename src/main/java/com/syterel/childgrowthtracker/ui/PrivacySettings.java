/*
 * Builds the privacy settings screen. It loads the preferences from the privacy_settings XML, then
 * adds two preferences in code to the category keyed privacy: an ad setting whose changes run
 * ActionRunner kind 4, and a link titled with the privacy policy string.
 */
package com.syterel.childgrowthtracker.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.views.AdSettingPreference;
import com.syterel.childgrowthtracker.ui.views.WebLinkPreference;

import app.auth.ActionRunner;

/**
 * Personalised ads (changed through the consent dialog, ActionRunner kind 4) and the privacy
 * policy link.
 */
public final class PrivacySettings extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.privacy_settings, rootKey);
        Context context = requireContext();
        // The XML must hold a category with the key privacy; otherwise category is null and the
        // first addPreference throws.
        PreferenceCategory category = findPreference("privacy");

        AdSettingPreference ads = new AdSettingPreference(context);
        // The switch follows the consent dialog's answer, not the tap itself.
        ads.setOnPreferenceChangeListener((preference, newValue) -> {
            new ActionRunner(4, this, ads).invoke();
            // Returning false rejects newValue, so the tap alone never changes the stored setting.
            return false;
        });
        category.addPreference(ads);

        WebLinkPreference privacyPolicy = new WebLinkPreference(context);
        privacyPolicy.setTitle(R.string.privacy_policy);
        privacyPolicy.url = getString(R.string.privacy_policy_page);
        category.addPreference(privacyPolicy);
    }
}
