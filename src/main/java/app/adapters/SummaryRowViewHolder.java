/*
 * Caches the views of one summary table row for OptionsAdapter's mode 1. The date, age and year
 * views are null-checked one by one. The four value columns and their sub-columns go into two
 * lists.
 */
package app.adapters;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SummaryRowBinding;
import app.growth.AppUtils;

import java.util.List;

public final class SummaryRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;
    public final TextView ageView;
    public final TextView yearView;

    public final List columns;
    public final List subColumns;

    public SummaryRowViewHolder(SummaryRowBinding binding) {
        super(binding.rootView);


        TextView view = binding.date;
        AppUtils.checkNotNullWithSuffix(view, "binding.date");
        dateView = view;
        view = binding.age;
        AppUtils.checkNotNullWithSuffix(view, "binding.age");
        this.ageView = view;
        view = binding.year;
        AppUtils.checkNotNullWithSuffix(binding.year, "binding.year");
        this.yearView = view;

        // Both lists run from column 2 to column 5 in the same order, so OptionsAdapter can zip
        // them into matching value and sub-value pairs.
        columns = AppUtils.listOf(new TextView[] {binding.column2, binding.column3, binding.column4, binding.column5});
        subColumns = AppUtils.listOf(new TextView[] {binding.column2Sub, binding.column3Sub, binding.column4Sub, binding.column5Sub});
    }
}
