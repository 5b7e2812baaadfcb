/*
 * Shows a settings row with a colored button in its widget frame, and runs a stored callback when
 * the row itself is clicked. The constructor registers the preference as its own click listener
 * and turns persistence off, so nothing is saved. The caller sets buttonText and action before the
 * row is bound. Each bind rebuilds the button from buttonText, so a changed label shows only after
 * the next bind.
 */
package com.syterel.childgrowthtracker.ui.views;

import androidx.preference.PreferenceViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;

import app.adapters.ClickListener;
import app.adapters.SupportedLocale;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

public final class ActionClickPreference extends Preference implements Preference.OnPreferenceClickListener {

    /**
     * Set to true in the constructor and never changed here, so onPreferenceClick runs the action
     * on every row click.
     */
    public final boolean clickEnabled;

    /**
     * Starts as SupportedLocale.NO_OP_20 until a caller assigns another callback.
     */
    public Function0 action;

    public String buttonText;

    /**
     * Screen density, used to turn dp into pixels: 8 dp at density 2.0 gives 16 px.
     */
    public final float density;

    public View boundView;

    public ActionClickPreference(Context context) {
        super(context, null);
        this.clickEnabled = true;
        this.action = SupportedLocale.NO_OP_20;
        this.buttonText = "";
        setOnPreferenceClickListener(this);
        setPersistent(false);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        this.boundView = view;
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(android.R.id.widget_frame);
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
                linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), (int) (8 * this.density), linearLayout.getPaddingBottom());
                int childCount = linearLayout.getChildCount();
                // Rows are rebound when recycled, so the frame is cleared first. This keeps a
                // single button instead of adding one more on each bind.
                if (childCount > 0) {
                    linearLayout.removeViews(0, childCount);
                }
                Context context = getContext();
                MaterialButton materialButton = new MaterialButton(context);
                linearLayout.addView(materialButton);
                linearLayout.setMinimumWidth(0);
                materialButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                materialButton.setTextColor(ContextCompat.getColor(context, R.color.surfColor));
                materialButton.setText(this.buttonText);
                materialButton.setOnClickListener(new ClickListener(this, 7));
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (this.clickEnabled) {
            this.action.invoke();
        }
        // Returning false reports the click as not consumed here.
        return false;
    }
}
