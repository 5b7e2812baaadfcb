package app.chart;

import java.util.List;

import collections.CollectionDefaults;

/**
 * Holder for one chart's entries and its label; both fields are public and reassignable.
 */
public final class ChartData2 {

    /**
     * Starts as the shared CollectionDefaults.EMPTY instance, not a new list for each object.
     */
    public List entries = CollectionDefaults.EMPTY;

    public String label = "";
}
