package app.chart2;

/** Companion of ChartViewPager; its callers only name it. */
public final class ChartViewPagerCompanion {
}
