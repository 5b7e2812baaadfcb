package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import text.NumberParsing;

import settings.ListSummaryProvider;

public final class IntListPreference extends ListPreference {
    public IntListPreference(Context context, int titleResId) {
        super(context, (AttributeSet) null);
        C(context.getString(titleResId));
        this.X = this.i;
        this.V = new ListSummaryProvider(1);
        k();
        this.B = true;
    }

    /**
     * Returns the stored int as a string, in the same form y accepts back.
     */
    @Override // androidx.preference.Preference
    public final String h(String defaultValue) {
        return String.valueOf(g(0));
    }

    /**
     * Only strings that NumberParsing.toIntOrNull turns into a number are stored, as an int;
     * anything else throws instead of being dropped.
     */
    @Override // androidx.preference.Preference
    public final void y(String value) {
        Number number = NumberParsing.toIntOrNull(value);
        if (number != null) {
            x(number.intValue());
        } else {
            throw new IllegalArgumentException("Cannot persist a non-integer value");
        }
    }
}
