/*
 * Binds the ten child views of the sort dialog layout, plus its ScrollView root, into final
 * fields. bind looks the views up in a loop over an id array and fails on the first one absent. It
 * then casts each entry, by its position, to the type of the matching constructor parameter.
 * inflate always inflates detached and adds the root itself, so bind receives the layout's own
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the sort_dialog layout (SortDialog), under the name its callers use.
 */
public final class WidgetConfigureBinding {
    public final ScrollView root;
    public final View dividerSort;
    public final RadioButton sortAscending;
    public final RadioButton sortByAge;
    public final RadioButton sortByBmi;
    public final RadioButton sortByName;
    public final RadioButton sortByWeight;
    public final RadioButton sortDescending;
    public final RadioGroup sortDirection;
    public final TextView sortDirectionTitle;
    public final RadioGroup sortOptions;

    /**
     * Public, so a binding can also be built directly from views, with no lookup or check.
     */
    public WidgetConfigureBinding(ScrollView root, View dividerSort, RadioButton sortAscending, RadioButton sortByAge,
            RadioButton sortByBmi, RadioButton sortByName, RadioButton sortByWeight, RadioButton sortDescending,
            RadioGroup sortDirection, TextView sortDirectionTitle, RadioGroup sortOptions) {
        this.root = root;
        this.dividerSort = dividerSort;
        this.sortAscending = sortAscending;
        this.sortByAge = sortByAge;
        this.sortByBmi = sortByBmi;
        this.sortByName = sortByName;
        this.sortByWeight = sortByWeight;
        this.sortDescending = sortDescending;
        this.sortDirection = sortDirection;
        this.sortDirectionTitle = sortDirectionTitle;
        this.sortOptions = sortOptions;
    }

    public ScrollView getRoot() {
        return root;
    }

    public static WidgetConfigureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.sort_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WidgetConfigureBinding bind(View rootView) {
        // The order of ids must match the indexes in the constructor call below: views[0] is
        // divider_sort, views[7] is sort_direction and views[9] is sort_options. Moving an id
        // without moving its cast puts a view in the wrong field or throws ClassCastException.
        int[] ids = {R.id.divider_sort, R.id.sort_ascending, R.id.sort_by_age, R.id.sort_by_bmi, R.id.sort_by_name,
                R.id.sort_by_weight, R.id.sort_descending, R.id.sort_direction, R.id.sort_direction_title, R.id.sort_options};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop throws at the first null, so the message names only the first missing id
            // even when several are absent.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new WidgetConfigureBinding((ScrollView) rootView, views[0], (RadioButton) views[1], (RadioButton) views[2],
                (RadioButton) views[3], (RadioButton) views[4], (RadioButton) views[5], (RadioButton) views[6],
                (RadioGroup) views[7], (TextView) views[8], (RadioGroup) views[9]);
    }
}
