/*
 * Holds one dated set of child measurements (a body measure, a weight measure, a head measure and
 * notes) and turns it into chart points, display strings and a compact storage form. Charting code
 * calls hasValue or isInRange before plotPoint. plotPoint picks a reference date from the child
 * and derives x and y through valueIn and ageInMonths. toStorageMap packs the sequence, a
 * value-present mask, the date and three unit codes into one long, plus a list of non-zero values,
 * and the (long, ArrayList) constructor reads that layout back. Equality and hashing ignore
 * recordId and sequence.
 */
package growth.chart;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import java.util.ArrayList;
import java.util.HashMap;

import app.growth.AppUtils;
import app.date.CalendarDate;
import format.NumberFormatter;
import chart.Point;

public final class GrowthRecord {
    public static final RecordHelpers Companion = new RecordHelpers();
    public CalendarDate date;
    public Measurement bodyMeasure;
    public Measurement2 weightMeasure;
    public Measurement2 headMeasure;
    /**
     * A random 10-character base-62 id from generateId. The copy constructor carries it over
     * rather than making a new one, and toStorageMap uses it as the key of its outer map.
     */
    public String recordId;
    public String notes;
    /**
     * Starts at -1. It is stored in bits 41 and up of the packed long and is read back from only
     * 22 bits.
     */
    public int sequence;

    public GrowthRecord() {
        this.date = new CalendarDate(0);
        this.bodyMeasure = new Measurement();
        this.weightMeasure = new Measurement2();
        this.headMeasure = new Measurement2();
        this.recordId = "";
        this.notes = "";
        this.sequence = -1;

        // Every default-constructed record gets a fresh id, while the packed-value constructor
        // leaves recordId empty.
        this.recordId = RecordHelpers.generateId();
    }

    public final float ageInMonths(CalendarDate fromDate) {
        // Divides the day difference by 30.4375 (365.25 / 12) days per month. For example, 365
        // days gives about 11.99 months. The result is negative when the record predates fromDate.
        return (this.date.dayNumber() - fromDate.dayNumber()) / 30.4375F;
    }

    public final float valueIn(BodyMetric meas, MeasureUnit unit) {
        AppUtils.checkParameterNotNull(meas, "meas");
        AppUtils.checkParameterNotNull(unit, "unit");

        double value;

        // Ordinals 0 to 2 read one stored measure directly. Any other metric, including the two
        // that plotPoint derives from two measures, yields 0.
        switch (meas.ordinal()) {
            case 0:
                value = this.bodyMeasure.valueIn(unit);
                break;
            case 1:
                value = this.weightMeasure.valueIn(unit);
                break;
            case 2:
                value = this.headMeasure.valueIn(unit);
                break;
            default:
                return 0.0F;
        }

        return (float) value;
    }

    public final Point plotPoint(BodyMetric meas, GrowthStandard chart, MeasureUnit unit,
                                 Child child, boolean useAdjAgeForInfants) {
        CalendarDate sampleDate;

        AppUtils.checkParameterNotNull(meas, "meas");
        AppUtils.checkParameterNotNull(chart, "chart");
        AppUtils.checkParameterNotNull(unit, "unit");
        AppUtils.checkParameterNotNull(child, "child");

        ChildRecord info = child.info;

        // Adjusted-age and preterm charts count from the due date, and all other charts count from
        // the birth date.
        if (useAdjAgeForInfants || (chart == GrowthStandard.PRETERM))
            sampleDate = info.dueDate;
        else
            sampleDate = info.birthDate;

        // A missing reference date gives the origin point rather than an error.
        if (sampleDate == null)
            return new Point(0F, 0F);

        float x, y;

        switch (meas.ordinal()) {
            // Height is read in inches when the weight unit is LB and in centimetres otherwise, so
            // the x axis follows the unit system of the requested weight.
            case 3:
                // weight against height
                x = this.valueIn(BodyMetric.HEIGHT,
                        (unit == MeasureUnit.LB) ? MeasureUnit.IN : MeasureUnit.CM);
                y = this.valueIn(BodyMetric.WEIGHT, unit);
                break;
            case 4:
                x = this.ageInMonths(sampleDate);

                // Weight in kilograms is divided by height in metres squared. For example, 12 kg
                // at 90 cm gives 12 / (0.9 * 0.9) ≈ 14.81.
                float weight = this.valueIn(BodyMetric.WEIGHT, MeasureUnit.KG);
                float height2 = this.valueIn(BodyMetric.HEIGHT, MeasureUnit.CM) * 0.01F;

                y = weight / (height2 * height2);
                break;
            // With the due date as reference, adding 280 days puts a sample taken on the due date
            // at 40 weeks. A sample taken 14 days earlier lands at (−14 + 280) / 7 = 38 weeks.
            default:
                // preterm charts use gestational age in weeks
                x = chart == GrowthStandard.PRETERM
                        ? (this.date.dayNumber() - sampleDate.dayNumber() + 280) / 7.0F
                        : this.ageInMonths(sampleDate);
                y = this.valueIn(meas, unit);
                break;
        }

        return new Point(x, y);
    }

    public final boolean hasValue(BodyMetric meas) {
        AppUtils.checkParameterNotNull(meas, "meas");

        boolean hasVal = false;

        switch (meas.ordinal()) {
            case 0:
                if (!this.bodyMeasure.isZero())
                    hasVal = true;
                break;
            case 1:
                if (!this.weightMeasure.isZero())
                    hasVal = true;
                break;
            case 2:
                if (!this.headMeasure.isZero())
                    hasVal = true;
                break;
            // Ordinals 3 and 4 are plotted from two measures, so both the body and the weight
            // measure must be non-zero.
            case 3:
            case 4:
                if (!this.bodyMeasure.isZero() && !this.weightMeasure.isZero())
                    hasVal = true;
                break;
            // An ordinal outside 0 to 4 throws here instead of returning false.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return hasVal;
    }

    /**
     * Returns empty when both slots are zero. If slot 1 is zero, slot 0 is printed with the
     * measure's own unit label. If slot 0 is zero, slot 1 is printed with the OZ label. Otherwise
     * slot 0 gets the LB label and slot 1 the OZ label.
     */
    public final String formatBody() {
        double[] vals = this.bodyMeasure.values;

        if (this.bodyMeasure.isZero())
            return "";

        if (vals[1] == 0.0) {
            return NumberFormatter.formatDecimal(3, 0, vals[0]) + " "
                    + this.bodyMeasure.unit.getLabel();
        } else if (vals[0] == 0.0) {
            return NumberFormatter.formatDecimal(3, 0, vals[1]) + " " +
                    MeasureUnit.OZ.getLabel();
        } else {
            return new StringBuilder().append(NumberFormatter.formatDecimal(3, 0,
                    vals[0])).append(" ").append(MeasureUnit.LB.getLabel()).append(" ")
                    .append(NumberFormatter.formatDecimal(3, 0, vals[1])).append(" ")
                    .append(MeasureUnit.OZ.getLabel()).toString();
        }
    }

    /**
     * Uses the slot order opposite to formatBody. If slot 0 is zero, slot 1 is printed with the
     * measure's own label. If slot 1 is zero, slot 0 is printed with the FT label. Otherwise the
     * FT and IN labels are used. Slot 0 is formatted with a first argument of 1 instead of 3.
     */
    public final String formatWeight() {
        double[] vals = this.weightMeasure.values;

        if (this.weightMeasure.isZero()) {
            return "";
        } else if (vals[0] == 0.0) {
            return NumberFormatter.formatDecimal(3, 0,
                    vals[1]) + " " + this.weightMeasure.unit.getLabel();
        } else if (vals[1] == 0.0) {
            return NumberFormatter.formatDecimal(1, 0, vals[0]) + " " +
                    MeasureUnit.FT.getLabel();
        } else {
            return new StringBuilder().append(NumberFormatter.formatDecimal(1, 0,
                    vals[0])).append(" ").append(MeasureUnit.FT.getLabel()).append(" ")
                    .append(NumberFormatter.formatDecimal(3, 0, vals[1])).append(" ").append(MeasureUnit.IN.getLabel()).toString();
        }
    }

    /**
     * Only slot 1 is shown, which matches storage, where only the second head value is kept.
     */
    public final String formatHead() {
        double[] vals = this.headMeasure.values;

        if (this.headMeasure.isZero()) {
            return "";
        }

        return NumberFormatter.formatDecimal(3, 0,
                vals[1]) + " " + this.headMeasure.unit.getLabel();
    }

    public GrowthRecord(GrowthRecord rec) {
        AppUtils.checkParameterNotNull(rec, "other");

        this.date = new CalendarDate(0);
        this.bodyMeasure = new Measurement();
        this.weightMeasure = new Measurement2();
        this.headMeasure = new Measurement2();
        this.recordId = "";
        this.notes = "";
        this.sequence = -1;

        // The id and sequence are always carried over, even from an empty record.
        this.recordId = rec.recordId;
        this.sequence = rec.sequence;

        // The rest is copied only when rec has data, and otherwise keeps the defaults. The
        // measures become new objects, but the date reference is shared with rec.
        if (rec.hasData()) {
            this.date = rec.date;
            this.bodyMeasure = new Measurement(rec.bodyMeasure);
            this.weightMeasure = new Measurement2(rec.weightMeasure);
            this.headMeasure = new Measurement2(rec.headMeasure);
            this.notes = rec.notes;
        }
    }

    public GrowthRecord(CalendarDate d, Measurement body, Measurement2 wgt, Measurement2 head, String n) {
        AppUtils.checkParameterNotNull(d, "date");

        this.date = new CalendarDate(0);
        this.bodyMeasure = new Measurement();
        this.weightMeasure = new Measurement2();
        this.headMeasure = new Measurement2();
        this.recordId = "";
        this.notes = "";
        this.sequence = -1;

        // The measure objects are kept as given, not copied, so changes made through the caller's
        // references show up in this record.
        this.date = d;
        this.bodyMeasure = body;
        this.weightMeasure = wgt;
        this.headMeasure = head;
        this.recordId = RecordHelpers.generateId();
        this.notes = n;

        // Notes longer than 1000 characters are cut to the first 1000. A null n fails on length().
        if (n.length() > 1000) {
            String note = this.notes.substring(0, 1000);
            AppUtils.checkNotNullWithSuffix(note, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            this.notes = note;
        }
    }

    public GrowthRecord(long packed, ArrayList<?> vals) {
        this.date = new CalendarDate(0);
        this.bodyMeasure = new Measurement();
        this.weightMeasure = new Measurement2();
        this.headMeasure = new Measurement2();
        this.recordId = "";
        this.notes = "";

        // The bit layout from low to high is: head unit code in bits 0–3, weight unit in 4–7, body
        // unit in 8–11, date in 12–35, five presence flags in 36–40 and sequence in 41–62. This
        // matches what toStorageMap writes.
        this.sequence = (int) ((packed >> 41) & ((1L << 22) - 1));

        int includedMask = (int) ((packed >> 36) & ((1L << 5) - 1));

        int dateReduced = (int) ((packed >> 12) & ((1L << 24) - 1));

        MeasureUnit unit1 = UnitResolver.unitFromCode((int) ((packed >> 8) & ((1L << 4) - 1)));
        MeasureUnit unit2 = UnitResolver.unitFromCode((int) ((packed >> 4) & ((1L << 4) - 1)));
        MeasureUnit unit3 = UnitResolver.unitFromCode((int) (packed & ((1L << 4) - 1)));

        ArrayList<Boolean> inclusion = new ArrayList<>();

        // When flag k is set, value slot k was stored. Bit 0 is body slot 0 and bit 4 is head slot
        // 1.
        for (int k = 0; k <= 4; k++) {
            inclusion.add((includedMask >> k & 1) > 0);
        }

        double[] localVals = new double[] {0.0, 0.0, 0.0, 0.0, 0.0};

        int j = 0;

        // only the values flagged in the mask were stored, in order
        for (int i = 0; i < localVals.length; i++) {
            // For example, mask 0b00101 with vals [80.0, 11.5] puts 80.0 in slot 0 and 11.5 in
            // slot 2 and leaves the others at 0. Extra list entries are ignored, a short list
            // leaves later flagged slots at 0, and a non-Number element throws ClassCastException.
            if (inclusion.get(i) && j < vals.size()) {
                localVals[i] = ((Number) vals.get(j)).doubleValue();
                j++;
            }
        }

        this.bodyMeasure = new Measurement(localVals[0], localVals[1], unit1);
        this.weightMeasure = new Measurement2(localVals[2], localVals[3], unit2);
        this.headMeasure = new Measurement2(0.0, localVals[4], unit3);

        this.date = new CalendarDate(dateReduced);
    }

    public final boolean hasData() {
        // A record is empty only when all three measures are zero and the notes are empty, so
        // notes alone count as data.
        return !(this.bodyMeasure.isZero() && this.weightMeasure.isZero() &&
                this.headMeasure.isZero() && this.notes.length() == 0);
    }

    public final boolean isInRange(BodyMetric meas, GrowthStandard chart, float minAge, float maxAge,
                                   Child child, boolean useAdjAgeForInfants) {
        AppUtils.checkParameterNotNull(meas, "meas");
        AppUtils.checkParameterNotNull(chart, "chart");
        AppUtils.checkParameterNotNull(child, "child");

        boolean inRange = false;

        if (this.hasData() && this.hasValue(meas))  {
            // Uses the same choice as plotPoint: hasEndDate for adjusted-age or preterm charts,
            // and hasBirthDate otherwise.
            if (useAdjAgeForInfants || (chart == GrowthStandard.PRETERM)) {
                inRange = child.hasEndDate();
            } else {
                inRange = child.hasBirthDate();
            }

            if (inRange) {
                Point pt = this.plotPoint(meas, chart, meas.getUnit(), child, useAdjAgeForInfants);

                // The range is half-open, so an x equal to maxAge is excluded. For preterm charts
                // x is in weeks, so minAge and maxAge must be in weeks too.
                inRange = (pt.x >= minAge && pt.x < maxAge);
            }
        }

        return inRange;
    }

    public final HashMap<String, Object> toStorageMap(boolean isNew) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> recData = new HashMap<>();

        String id = this.recordId;

        // Each unit id must fit in 4 bits (0–15) to stay inside its field of the packed long.
        long bodyUnit = this.bodyMeasure.unit.id;
        long wgtUnit = this.weightMeasure.unit.id;
        long headUnit = this.headMeasure.unit.id;

        // These are the same five slots, in the same order, that the packed constructor reads
        // back.
        Double[] vals = new Double[] {this.bodyMeasure.values[0], this.bodyMeasure.values[1],
                this.weightMeasure.values[0], this.weightMeasure.values[1], this.headMeasure.values[1]};

        // one bit for each value that is stored
        int packedBits = 0;
        int i = 0;

        for (Double value : vals) {
            // A value within 0.0001 of zero counts as absent. Its bit stays clear and it is left
            // out of "v", so it reloads as 0.
            if (Math.abs(value) > 0.0001)
                packedBits |= (1 << i);

            i++;
        }

        // For the packed constructor to read these fields back unchanged, sequence must lie in
        // 0..4194303 and date.packed in 0..16777215.
        long packed = ((long) this.sequence << 41) | ((long) packedBits << 36) |
                ((long) this.date.packed << 12) | (bodyUnit << 8) | (wgtUnit << 4) | headUnit;

        recData.put("p", packed);

        ArrayList<Double> trimmedValues = new ArrayList<>();

        for (Double value : vals) {
            if (Math.abs(value) > 0.0001)
                trimmedValues.add(value);
        }

        recData.put("v", trimmedValues);

        // Only new records get the "d" and "u" keys, and both are set to DeletedValue markers.
        if (isNew) {
            recData.put("d", new DeletedValue());
            recData.put("u", new DeletedValue());
        }

        // Empty notes are written as a DeletedValue instead of an empty string.
        Object notes = this.notes.length() == 0 ? new DeletedValue() : this.notes;

        recData.put("z", notes);

        // The outer map always has exactly one entry, keyed by recordId.
        map.put(id, recData);

        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof GrowthRecord) {
                GrowthRecord other = (GrowthRecord)o;
                AppUtils.checkParameterNotNull(other, "other");
                MeasureUnit unit = this.bodyMeasure.unit;
                // Body values are compared after converting both to this record's body unit.
                // Weight and head are compared through approxEquals. Each check uses a tolerance
                // of about 0.0001.
                if ((this.date.packed == other.date.packed) &&
                        Math.abs(this.bodyMeasure.valueIn(unit) - other.bodyMeasure.valueIn(unit))
                                < 9.999999747378752E-5 &&
                        this.weightMeasure.approxEquals(other.weightMeasure) &&
                        this.headMeasure.approxEquals(other.headMeasure) &&
                        AppUtils.objectEquals(this.notes, other.notes)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the date, the three measures' own hash codes and the notes, again leaving out
        // recordId and sequence.
        int i = (this.date.packed + 37) * 37;

        i = (this.bodyMeasure.hashCode() + i) * 37;
        i = (this.weightMeasure.hashCode() + i) * 37;
        i = (this.headMeasure.hashCode() + i) * 37;

        return this.notes.hashCode() + i;
    }
}
