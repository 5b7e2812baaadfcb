/*
 * Filters a suggestions adapter by running a query for the typed text and handing the resulting
 * cursor back to the adapter. performFiltering builds the cursor and publishResults installs it
 * through changeCursor; Android's Filter runs the first on a worker thread and the second on the
 * UI thread.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class CursorFilter extends Filter {
    public final CursorProvider queryProvider;

    public CursorFilter(CursorProvider queryProvider) {
        this.queryProvider = queryProvider;
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        // A chosen row is turned into text by the adapter's convertToString.
        return ((SuggestionsAdapter) this.queryProvider).convertToString((Cursor) obj);
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        String query;
        Cursor cursor = null;
        SuggestionsAdapter adapter = (SuggestionsAdapter) this.queryProvider;
        // A null constraint is treated as an empty query.
        if (charSequence == null) {
            query = "";
        } else {
            query = charSequence.toString();
        }

        View searchView = adapter.p;
        // The query runs only when the view and its window are both visible (0 is View.VISIBLE);
        // otherwise the result is empty.
        if (searchView.getVisibility() == 0 && searchView.getWindowVisibility() == 0) {
            try {
                cursor = adapter.g(adapter.u, query);
                if (cursor != null) {
                    // runs the query on the filtering thread
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A query that throws is logged and treated as returning no cursor.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
            return results;
        } else {
            // No cursor gives a count of 0 and null values, which publishResults ignores.
            results.count = 0;
            results.values = null;
            return results;
        }
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        CursorProvider provider = this.queryProvider;
        Cursor currentCursor = ((CursorBaseAdapter) provider).cursor;
        Object values = filterResults.values;
        // The cursor is swapped only for a non-null result that differs from the current one, so
        // an empty result leaves the current rows shown.
        if (values != null && values != currentCursor) {
            Cursor newCursor = (Cursor) values;
            ((SuggestionsAdapter) provider).changeCursor(newCursor);
        }
    }
}
