package chart;

import growth.chart.GrowthRecord;

/**
 * One plotted measurement: its point, the record it came from, and whether its height or weight
 * was filled in from the neighbouring records rather than measured.
 */
public final class DataPoint {
    public final Point point;
    public final boolean heightInterpolated;
    public final boolean weightInterpolated;
    public final boolean interpolated;
    public final GrowthRecord record;

    public DataPoint(Point point, boolean heightInterpolated, boolean weightInterpolated, GrowthRecord record) {
        this.point = point;
        this.heightInterpolated = heightInterpolated;
        this.weightInterpolated = weightInterpolated;
        this.interpolated = heightInterpolated || weightInterpolated;
        this.record = record;
    }
}
