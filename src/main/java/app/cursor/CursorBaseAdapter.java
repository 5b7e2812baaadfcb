/*
 * Adapts a database Cursor to an Android list adapter, with each position mapped to one cursor
 * row; subclasses supply newView, bindView and convertToString. The cursor and the dataValid flag
 * are the shared state that every accessor checks before touching rows. Apart from the
 * constructor, changeCursor is the only method here that sets them. It moves the content and
 * data-set observers from the old cursor to the new one and notifies listeners. Filtering goes
 * through a lazily created CursorFilter, whose results come back into changeCursor.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SuggestionsAdapter;
import androidx.appcompat.widget.t2_2;

public abstract class CursorBaseAdapter extends BaseAdapter implements Filterable, CursorProvider {
    public boolean autoRequery;
    public Cursor cursor;
    public t2_2 dataSetObserver;
    public boolean dataValid;
    public CursorFilter filter;
    public ChangeObserver changeObserver;
    /**
     * Index of the "_id" column in the current cursor, or -1 while no cursor is set; getItemId
     * reads row ids from it.
     */
    public int rowIdColumn;

    /**
     * Starts with no cursor, so getCount returns 0 and getView throws until changeCursor supplies
     * one.
     */
    public CursorBaseAdapter(Context context) {
        this.autoRequery = true;
        this.cursor = null;
        this.dataValid = false;
        this.rowIdColumn = -1;
        this.changeObserver = new ChangeObserver(this);
        this.dataSetObserver = new t2_2(this, 1);
    }

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    @Override
    public final int getCount() {
        if (this.dataValid && this.cursor != null) {
            return this.cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View newDropDownView;
        if (this.dataValid) {
            // The shared cursor must sit on row i before binding, because bindView reads whatever
            // row the cursor is currently on.
            this.cursor.moveToPosition(i);
            if (view == null) {
                // drop-down rows are inflated from the suggestions adapter's drop-down layout
                SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) this;
                int dropDownLayout = suggestionsAdapter.j;
                newDropDownView = suggestionsAdapter.o.inflate(dropDownLayout, viewGroup, false);
            } else {
                newDropDownView = view;
            }
            this.bindView(newDropDownView, this.cursor);
            return newDropDownView;
        } else {
            // Without valid data no drop-down row can be built, so null is returned instead of
            // throwing as getView does.
            return null;
        }
    }

    @Override
    public final Filter getFilter() {
        // Created on the first request and cached, so every later call returns the same filter.
        if (this.filter == null) {
            this.filter = new CursorFilter(this);
        }
        return this.filter;
    }

    @Override
    public final Object getItem(int i) {
        if (this.dataValid && this.cursor != null) {
            // Returns the cursor object itself, moved to row i, so every position yields the same
            // object; callers must read it before the next call moves it.
            this.cursor.moveToPosition(i);
            return this.cursor;
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(int i) {
        // The id comes from the "_id" column located in changeCursor; 0 is returned when there is
        // no valid data or row i does not exist.
        if (this.dataValid && this.cursor != null && this.cursor.moveToPosition(i)) {
            return this.cursor.getLong(this.rowIdColumn);
        }
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View newView;
        // Unlike getCount and getItem, which fall back to 0 or null, getView treats a missing
        // cursor or an out-of-range position as an illegal state.
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (this.cursor.moveToPosition(i)) {
            // A recycled view is rebound as is; newView is called only when there is nothing to
            // reuse.
            if (view == null) {
                newView = this.newView(viewGroup);
            } else {
                newView = view;
            }
            this.bindView(newView, this.cursor);
            return newView;
        } else {
            throw new IllegalStateException("couldn't move cursor to position " + i);
        }
    }

    public abstract View newView(ViewGroup viewGroup);

    public void changeCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        // Passing the cursor already held changes nothing: its observers stay registered and,
        // because oldCursor is cleared, it is not closed.
        if (cursor == oldCursor) {
            // the same cursor is kept open
            oldCursor = null;
        } else {
            // Observers are removed from the outgoing cursor first so its later changes no longer
            // reach this adapter.
            if (oldCursor != null) {
                ChangeObserver changeObserver = this.changeObserver;
                if (changeObserver != null) {
                    oldCursor.unregisterContentObserver(changeObserver);
                }
                t2_2 dataSetObserver = this.dataSetObserver;
                if (dataSetObserver != null) {
                    oldCursor.unregisterDataSetObserver(dataSetObserver);
                }
            }

            this.cursor = cursor;
            if (cursor != null) {
                ChangeObserver changeObserver = this.changeObserver;
                if (changeObserver != null) {
                    cursor.registerContentObserver(changeObserver);
                }
                t2_2 dataSetObserver = this.dataSetObserver;
                if (dataSetObserver != null) {
                    cursor.registerDataSetObserver(dataSetObserver);
                }
                // Throws IllegalArgumentException if the new cursor lacks an "_id" column, which
                // getItemId depends on.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                this.notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.dataValid = false;
                // After a null cursor, listeners are told the data is invalid and getCount returns
                // 0.
                this.notifyDataSetInvalidated();
            }
        }

        // The replaced cursor is closed only after the new one is in place, so the adapter owns
        // and closes every cursor it is given.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }
}
