package com.syterel.childgrowthtracker.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import app.growth.AppUtils;

import settings.ListSummaryProvider;

public final class BoolListPreference extends ListPreference {
    public BoolListPreference(Context context, int titleResId) {
        super(context, (AttributeSet) null);
        C(context.getString(titleResId));
        this.X = this.i;
        this.V = new ListSummaryProvider(0);
        k();
        this.B = true;
    }

    /**
     * Only the exact strings "true" and "false" are accepted; any other value throws instead of
     * being stored.
     */
    @Override // androidx.preference.Preference
    public final void y(String value) {
        Boolean parsed = AppUtils.objectEquals(value, "true") ? Boolean.TRUE : AppUtils.objectEquals(value, "false") ? Boolean.FALSE : null;
        if (parsed == null) {
            throw new IllegalArgumentException("Cannot persist a non-boolean value");
        }
        w(parsed);
    }

    /**
     * Always returns "true" or "false", which y accepts back, so the two round-trip.
     */
    @Override // androidx.preference.Preference
    public final String h(String defaultValue) {
        return String.valueOf(f(false));
    }
}
