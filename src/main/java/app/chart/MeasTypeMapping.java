package app.chart;

import growth.chart.BodyMetric;

/**
 * Maps a {@link BodyMetric} ordinal to the case used when picking the type label in {@link ChartLabels}.
 */
public abstract class MeasTypeMapping {

    /**
     * Indexed by BodyMetric.ordinal(). Ordinals with no assignment stay 0, which ChartLabels
     * treats as its default case. Only ordinal 3 maps to case 1 there.
     */
    public static final int[] CASES_BY_ORDINAL;

    static {
        int[] cases = new int[BodyMetric.values().length];
        try {
            cases[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[4] = 5;
        } catch (NoSuchFieldError e) {}
        CASES_BY_ORDINAL = cases;
    }
}
