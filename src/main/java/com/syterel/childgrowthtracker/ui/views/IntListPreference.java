package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import kotlin.text.StringsKt;


public final class IntListPreference extends ListPreference {
    public IntListPreference(Context context, int titleResId) {
        super(context, (AttributeSet) null);
        setTitle(context.getString(titleResId));
        setDialogTitle(getTitle());
        setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        notifyChanged();
        setPersistent(true);
    }

    /**
     * Returns the stored int as a string, in the same form persistString accepts back.
     */
    @Override // androidx.preference.Preference
    public final String getPersistedString(String defaultValue) {
        Integer fallback = defaultValue == null ? null : StringsKt.toIntOrNull(defaultValue);
        return String.valueOf(getPersistedInt(fallback != null ? fallback : 0));
    }

    /**
     * Only strings that StringsKt.toIntOrNull turns into a number are stored, as an int;
     * anything else throws instead of being dropped.
     */
    @Override // androidx.preference.Preference
    public final boolean persistString(String value) {
        Number number = StringsKt.toIntOrNull(value);
        if (number != null) {
            return persistInt(number.intValue());
        } else {
            throw new IllegalArgumentException("Cannot persist a non-integer value");
        }
    }
}
