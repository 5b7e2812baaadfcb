package app.adapters;

import growth.chart.ChartType;

/** Switch table indexed by ChartType ordinal. */
public abstract class EnumMapping {
    /**
     * Has one slot per ChartType ordinal; slots that are never assigned read 0.
     */
    public static final int[] SWITCH_MAP = new int[ChartType.values().length];
}
