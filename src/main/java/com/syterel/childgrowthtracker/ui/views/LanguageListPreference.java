/*
 * Lets the user pick a language from a list, while storing the choice as an int under the
 * preference key. It converts between the list's string values and that int in both directions.
 */
package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import kotlin.text.StringsKt;

/**
 * Stores the chosen entry as an int, so entry values must be integer strings such as "2", or persistString
 * throws.
 */
public final class LanguageListPreference extends ListPreference {
    public LanguageListPreference(Context context, int titleResId) {
        super(context, (AttributeSet) null);
        setTitle(context.getString(titleResId));
        setDialogTitle(getTitle());
        setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        setPersistent(true);
    }

    @Override // androidx.preference.Preference
    public final String getPersistedString(String defaultValue) {
        // A numeric defaultValue such as "3" is used as the fallback. A null or non-numeric one
        // falls back to 0.
        Integer fallback = defaultValue == null ? null : StringsKt.toIntOrNull(defaultValue);
        // The result is always the decimal form of an int, so it round-trips through
        // persistString.
        return String.valueOf(getPersistedInt(fallback != null ? fallback : 0));
    }

    @Override // androidx.preference.Preference
    public final boolean persistString(String value) {
        Number number = StringsKt.toIntOrNull(value);
        if (number != null) {
            return persistInt(number.intValue());
        } else {
            throw new IllegalArgumentException("Cannot persist a non-integer value");
        }
    }

    protected LanguageListPreference() {
        super(null, null);
    }
}
