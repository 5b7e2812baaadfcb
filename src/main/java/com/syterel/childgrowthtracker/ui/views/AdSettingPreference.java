package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;

import androidx.preference.SwitchPreference;

import com.syterel.childgrowthtracker.R;

// The switch state is stored as an int; 1 means personalized ads are shown.
public final class AdSettingPreference extends SwitchPreference {
    public AdSettingPreference(Context context) {
        super(context, null);
        this.B = true;
        C(context.getString(R.string.show_personalized_ads));
        B("com.growthtracker.GDPR_AD_CONSENT");
    }

    /**
     * The switch reads as on only when g(0) returns exactly 1; the value argument is not used.
     */
    @Override // androidx.preference.Preference
    public final boolean f(boolean value) {
        return g(0) == 1;
    }

    @Override // androidx.preference.Preference
    public final boolean w(boolean value) {
        int persisted = g(0);
        return x(value ? 1 : persisted);
    }
}
