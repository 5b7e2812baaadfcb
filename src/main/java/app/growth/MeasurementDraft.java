package app.growth;

import java.text.DecimalFormat;

import app.date.DateFormatStyle;
import growth.chart.BodyMetric;
import growth.chart.GrowthRecord;
import growth.chart.MeasureUnit;

/**
 * The texts that fill the measurement form: the date, each value in the unit it was stored in and
 * the notes. A unit of NONE leaves the form's unit as it is.
 */
public final class MeasurementDraft {
    public final String date;
    public final String weight;
    public final String height;
    public final String head;
    public final String notes;
    public final String arm = "";
    public final String name = "";
    public final MeasureUnit weightUnit;
    public final MeasureUnit heightUnit;
    public final MeasureUnit headUnit;

    /** A new measurement: only the date. */
    public MeasurementDraft(String date) {
        this.date = date;
        this.weight = "";
        this.height = "";
        this.head = "";
        this.notes = "";
        this.weightUnit = MeasureUnit.NONE;
        this.heightUnit = MeasureUnit.NONE;
        this.headUnit = MeasureUnit.NONE;
    }

    /** A stored measurement; a value that is not there keeps the form's unit (weight, height, head). */
    public MeasurementDraft(GrowthRecord m, DateFormatStyle style, MeasureUnit weight, MeasureUnit height, MeasureUnit head) {
        this.date = m.date.format(2, style);
        this.notes = m.notes;
        this.weightUnit = m.bodyMeasure.isZero() ? weight : m.bodyMeasure.unit;
        this.heightUnit = m.weightMeasure.isZero() ? height : m.weightMeasure.unit;
        this.headUnit = m.headMeasure.isZero() ? head : m.headMeasure.unit;
        this.weight = text(m, BodyMetric.WEIGHT, this.weightUnit);
        this.height = text(m, BodyMetric.HEIGHT, this.heightUnit);
        this.head = text(m, BodyMetric.HEAD, this.headUnit);
    }

    private static String text(GrowthRecord m, BodyMetric metric, MeasureUnit unit) {
        return m.hasValue(metric) ? new DecimalFormat("0.###").format(m.valueIn(metric, unit)) : "";
    }
}
