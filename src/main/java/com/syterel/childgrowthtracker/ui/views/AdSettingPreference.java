package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;

import androidx.preference.SwitchPreference;

import com.syterel.childgrowthtracker.R;

// The switch state is stored as an int; 1 means personalized ads are shown.
public final class AdSettingPreference extends SwitchPreference {
    public AdSettingPreference(Context context) {
        super(context, null);
        setPersistent(true);
        setTitle(context.getString(R.string.show_personalized_ads));
        setKey("com.growthtracker.GDPR_AD_CONSENT");
    }

    /**
     * The switch reads as on only when getPersistedInt(0) returns exactly 1; the value argument is not used.
     */
    @Override // androidx.preference.Preference
    public final boolean getPersistedBoolean(boolean value) {
        return getPersistedInt(0) == 1;
    }

    @Override // androidx.preference.Preference
    public final boolean persistBoolean(boolean value) {
        int persisted = getPersistedInt(0);
        return persistInt(value ? 1 : persisted);
    }
}
