/*
 * Row of a measurement list: a kind code plus either a Child or a GrowthRecord with its label. The
 * unused reference is null, and label is empty for child rows.
 */
package app.growth;

import com.syterel.childgrowthtracker.growthcore.core.Child;
import growth.chart.GrowthRecord;

public final class MeasurementRecord {
    public final int kind;
    public final Child child;
    public final GrowthRecord source;
    public final String label;

    public MeasurementRecord(int kind, Child child) {

        this.kind=kind;
        this.child = child;
        this.source = null;
        this.label = "";
    }

    public MeasurementRecord(int kind, GrowthRecord rec, String label) {

        this.kind=kind;
        this.child = null;
        this.source = rec;
        this.label = label;
    }

}
