/*
 * Creates or wraps one checkable row and resolves its check box and text view by id, failing at
 * once when either is absent. inflate always inflates unattached, adds the row to the parent
 * itself only when asked, and then hands the view to bind.
 */
package com.syterel.childgrowthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/** Binding of the checkable_spinner_item layout: one row of the report's chart picker. */
public final class CheckableSpinnerItemBinding {
    public final LinearLayout root;
    public final CheckBox checkbox;
    public final TextView text;

    private CheckableSpinnerItemBinding(LinearLayout root, CheckBox checkbox, TextView text) {
        this.root = root;
        this.checkbox = checkbox;
        this.text = text;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CheckableSpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.checkable_spinner_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run in order, check box then text. missingId is set before each lookup, so the
     * exception names the first id not found. The root is not looked up but cast to LinearLayout,
     * so any other root type throws ClassCastException.
     */
    public static CheckableSpinnerItemBinding bind(View rootView) {
        int missingId = R.id.checkbox;
        CheckBox checkbox = ViewBindings.findChildViewById(rootView, missingId);
        if (checkbox != null) {
            missingId = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, missingId);
            if (text != null) {
                return new CheckableSpinnerItemBinding((LinearLayout) rootView, checkbox, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
