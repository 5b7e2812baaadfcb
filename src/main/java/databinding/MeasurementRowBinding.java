/*
 * Inflates the measurement_row layout, one row of the measurement table, and collects its six text
 * views and edit icon under a ConstraintLayout root. inflate delegates to bind, which looks up the
 * seven views in a fixed order and throws a NullPointerException naming the first one that is
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the measurement_row layout: one row of the measurement table.
 */
public final class MeasurementRowBinding {
    public final ConstraintLayout rootView;
    public final TextView date;
    public final TextView head;
    public final TextView height;
    /**
     * An ImageView used as the row's edit control; the binding only exposes it, and any click
     * handling is set up by whoever uses this binding.
     */
    public final ImageView measEditButton;
    public final TextView notes;
    public final TextView weight;
    public final TextView year;

    /**
     * Only bind calls this, after all seven lookups succeeded; six arguments are TextViews, so
     * their order must match the parameter list.
     */
    private MeasurementRowBinding(ConstraintLayout rootView, TextView date, TextView head, TextView height, ImageView measEditButton, TextView notes, TextView weight, TextView year) {
        this.rootView = rootView;
        this.date = date;
        this.head = head;
        this.height = height;
        this.measEditButton = measEditButton;
        this.notes = notes;
        this.weight = weight;
        this.year = year;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MeasurementRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false gives the row layout parameters built from that
     * parent without adding it; with true, parent must be non-null.
     */
    public static MeasurementRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.measurement_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nested check sets missingId before its lookup. For example, with notes absent, date
     * through meas_edit_button are found, missingId equals R.id.notes, and weight and year are
     * never searched.
     */
    public static MeasurementRowBinding bind(View rootView) {
        int missingId = R.id.date;
        TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
        if (date != null) {
            missingId = R.id.head;
            TextView head = ViewBindings.findChildViewById(rootView, R.id.head);
            if (head != null) {
                missingId = R.id.height;
                TextView height = ViewBindings.findChildViewById(rootView, R.id.height);
                if (height != null) {
                    missingId = R.id.meas_edit_button;
                    ImageView measEditButton = ViewBindings.findChildViewById(rootView, R.id.meas_edit_button);
                    if (measEditButton != null) {
                        missingId = R.id.notes;
                        TextView notes = ViewBindings.findChildViewById(rootView, R.id.notes);
                        if (notes != null) {
                            missingId = R.id.weight;
                            TextView weight = ViewBindings.findChildViewById(rootView, R.id.weight);
                            if (weight != null) {
                                missingId = R.id.year;
                                TextView year = ViewBindings.findChildViewById(rootView, R.id.year);
                                if (year != null) {
                                    // Throws ClassCastException if the root is not a
                                    // ConstraintLayout.
                                    return new MeasurementRowBinding((ConstraintLayout) rootView, date, head, height, measEditButton, notes, weight, year);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
