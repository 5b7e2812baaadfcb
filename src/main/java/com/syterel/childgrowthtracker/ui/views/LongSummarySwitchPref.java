/*
 * A switch preference whose summary text may wrap instead of being cut to one line.
 */
package com.syterel.childgrowthtracker.ui.views;

import androidx.preference.PreferenceViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.preference.SwitchPreference;

public final class LongSummarySwitchPref extends SwitchPreference {
    public LongSummarySwitchPref(Context context) {
        super(context, null);
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.findViewById(android.R.id.summary);
        // If the summary view is missing or is not a TextView, the default layout is left alone.
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView != null) {
            textView.setSingleLine(false);
            textView.setMaxLines(10);
        }
    }
}
