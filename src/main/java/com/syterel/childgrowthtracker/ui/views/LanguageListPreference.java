package com.syterel.childgrowthtracker.ui.views;

import androidx.preference.ListPreference;

import text.NumberParsing;

/**
 * Stores the chosen entry as an int, so entry values must be integer strings such as "2", or y
 * throws.
 */
public final class LanguageListPreference extends ListPreference {
    @Override // androidx.preference.Preference
    public final String h(String defaultValue) {
        return String.valueOf(g(0));
    }

    @Override // androidx.preference.Preference
    public final void y(String value) {
        Number number = NumberParsing.toIntOrNull(value);
        if (number != null) {
            x(number.intValue());
        } else {
            throw new IllegalArgumentException("Cannot persist a non-integer value");
        }
    }

    protected LanguageListPreference() {
        super(null, null);
    }
}
