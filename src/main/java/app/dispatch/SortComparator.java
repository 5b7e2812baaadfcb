/*
 * Casts both arguments to GrowthRecord and orders them by date, so any other type throws
 * ClassCastException.
 */
package app.dispatch;

import growth.chart.GrowthRecord;

import java.util.Comparator;

/**
 * Orders measurements by date, oldest first.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Equal dates give 0, so a stable sort keeps their input order.
        return ((GrowthRecord) first).date.compareTo(((GrowthRecord) second).date);
    }
}
