/*
 * Presents a yes/no choice as a list whose entry values are the strings "true" and "false", while
 * storing it as a real boolean. Writes go through persistString into persistBoolean, and reads
 * come back through getPersistedString.
 */
package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import app.growth.AppUtils;


public final class BoolListPreference extends ListPreference {
    public BoolListPreference(Context context, int titleResId) {
        super(context, (AttributeSet) null);
        setTitle(context.getString(titleResId));
        setDialogTitle(getTitle());
        setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        notifyChanged();
        setPersistent(true);
    }

    @Override // androidx.preference.Preference
    public final boolean persistString(String value) {
        // Only the exact strings "true" and "false" map to a Boolean. Any other value is rejected
        // below.
        Boolean parsed = AppUtils.objectEquals(value, "true") ? Boolean.TRUE : AppUtils.objectEquals(value, "false") ? Boolean.FALSE : null;
        if (parsed == null) {
            throw new IllegalArgumentException("Cannot persist a non-boolean value");
        }
        return persistBoolean(parsed);
    }

    /**
     * Always returns "true" or "false", which persistString accepts back, so the two round-trip.
     */
    @Override // androidx.preference.Preference
    public final String getPersistedString(String defaultValue) {
        // The defaultValue argument is not used, and a missing value reads as false.
        return String.valueOf(getPersistedBoolean(false));
    }
}
