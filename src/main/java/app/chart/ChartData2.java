package app.chart;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holder for one chart's entries and its label; both fields are public and reassignable.
 */
public final class ChartData2 {

    /**
     * Starts as the shared empty list, not a new list for each object.
     */
    public List entries = CollectionsKt.emptyList();

    public String label = "";
}
