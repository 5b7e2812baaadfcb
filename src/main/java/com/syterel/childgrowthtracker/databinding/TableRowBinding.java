/*
 * Creates or wraps one table row and resolves its percentile, age and value text views by id. bind
 * builds the binding only when all three are found and otherwise throws, naming the first missing
 * view. inflate always inflates unattached, adds the row itself only when asked, and then goes
 * through the same bind.
 */
package com.syterel.childgrowthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the table_row layout: age, value and percentile of one measurement.
 */
public final class TableRowBinding {
    public final LinearLayout root;
    public final TextView tablePct;
    public final TextView tableX;
    public final TextView tableY;

    private TableRowBinding(LinearLayout root, TextView tablePct, TextView tableX, TextView tableY) {
        this.root = root;
        this.tablePct = tablePct;
        this.tableX = tableX;
        this.tableY = tableY;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * A list adapter normally passes false, so the row is returned for the list to attach.
     */
    public static TableRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.table_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is percentile, then age, then value. missingId moves forward just before each
     * lookup, so if table_x is absent the message names table_x and table_y is never checked.
     */
    public static TableRowBinding bind(View rootView) {
        int missingId = R.id.table_pct;
        TextView tablePct = ViewBindings.findChildViewById(rootView, R.id.table_pct);
        if (tablePct != null) {
            missingId = R.id.table_x;
            TextView tableX = ViewBindings.findChildViewById(rootView, R.id.table_x);
            if (tableX != null) {
                missingId = R.id.table_y;
                TextView tableY = ViewBindings.findChildViewById(rootView, R.id.table_y);
                if (tableY != null) {
                    // The root is cast rather than looked up; a root that is not a LinearLayout
                    // throws ClassCastException.
                    return new TableRowBinding((LinearLayout) rootView, tablePct, tableX, tableY);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
