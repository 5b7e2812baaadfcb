/*
 * A Filter that never filters: performFiltering returns empty FilterResults (count 0, values null)
 * and publishResults does nothing, so the adapter's data stays as it is.
 */
package app.adapters;

import android.widget.Filter;

public final class EmptyFilter extends Filter {
    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        return new Filter.FilterResults();
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
    }
}
