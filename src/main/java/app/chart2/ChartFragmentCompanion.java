package app.chart2;

/** Companion of ChartFragment; its callers only name it. */
public final class ChartFragmentCompanion {
}
