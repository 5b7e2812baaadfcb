package app.chart;

/** Companion of ChartLabels; its callers only name it. */
public final class ChartLabelsCompanion {
}
