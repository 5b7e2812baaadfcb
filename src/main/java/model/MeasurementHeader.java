package model;

import growth.chart.MeasureUnit;
import growth.chart.UnitResolver;

/**
 * The legacy measurement header "u": the sequence and the three units, packed as in
 * GrowthRecord.toStorageMap.
 */
public final class MeasurementHeader {
    public final int sequence;
    public final MeasureUnit bodyUnit;
    public final MeasureUnit weightUnit;
    public final MeasureUnit headUnit;

    public MeasurementHeader(long header) {
        this.sequence = (int) ((header >> 41) & ((1L << 22) - 1));
        this.bodyUnit = UnitResolver.unitFromCode((int) ((header >> 8) & ((1L << 4) - 1)));
        this.weightUnit = UnitResolver.unitFromCode((int) ((header >> 4) & ((1L << 4) - 1)));
        this.headUnit = UnitResolver.unitFromCode((int) (header & ((1L << 4) - 1)));
    }
}
