/*
 * Holds a two-slot length value with its unit and converts it to other units on request. When the
 * unit is IN, slot 0 counts as twelve of slot 1; for other units only slot 1 carries the value.
 * GrowthRecord stores, formats and compares its weight and head measures through this type.
 */
package growth.chart;

import app.growth.AppUtils;
import kotlin.math.MathKt;

public final class Measurement2 {
    public final double[] values;
    public final MeasureUnit unit;

    public Measurement2() {
        this.values = new double[]{0.0, 0.0};
        this.unit = MeasureUnit.CM;
    }

    public Measurement2(double d1, double d2, MeasureUnit u1) {
        AppUtils.checkParameterNotNull(u1, "u");

        this.values = new double[]{0.0, 0.0};

        this.values[0] = d1;
        this.values[1] = d2;
        this.unit = u1;
    }

    public Measurement2(Measurement2 w) {
        this.values = new double[]{0.0, 0.0};

        // A null source yields zero values in CM, the same as the no-argument constructor.
        if (w == null) {
            this.values[0] = 0.0;
            this.values[1] = 0.0;
            this.unit = MeasureUnit.CM;
        } else {
            this.unit = w.unit;
            int i = 0;
            for (double d1 : w.values) {
                this.values[i] = d1;
                i++;
            }
        }
    }

    public final boolean isZero() {
        return this.values[0] == 0.0 && this.values[1] == 0.0;
    }

    public final double valueIn(MeasureUnit u1) {
        AppUtils.checkParameterNotNull(u1, "unit");

        // For example, stored unit IN with {5, 3} gives (5 * 12 + 3) * 2.54 = 160.02. Target
        // ordinals 0, 1 and 4 then divide by 2.54 (giving 63.0), ordinal 5 also divides by 12
        // (giving 5.25), and ordinals 2, 3, 6 and 7 return the value unchanged.
        double d1 = this.values[1], d2 = 2.54D, d3 = 12D;

        // feet and inches are first combined into centimetres
        if (this.unit == MeasureUnit.IN) {
            d1 = (this.values[0] * d3 + this.values[1]) * d2;
        }

        switch (u1.ordinal()) {
            case 0:
            case 1:
            case 4:
                d1 = d1 / d2;
                break;
            case 2:
            case 3:
            case 6:
            case 7:
                break;
            case 5:
                d1 = d1 / d2 / d3;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return d1;
    }

    public final boolean approxEquals(Measurement2 w) {
        AppUtils.checkParameterNotNull(w, "l");
        // Both sides are converted to this measure's unit first, so measures stored in different
        // units can match here even though equals, which requires the same unit, rejects them.
        return Math.abs(valueIn(this.unit) - w.valueIn(this.unit)) < 9.999999747378752E-5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Measurement2)) {
            return false;
        } else {
            Measurement2 m = (Measurement2) o;

            // Slots are scaled by 100000 and rounded before comparing, so values within about
            // 0.000005 count as equal. hashCode uses the same rounding, so equal objects share a
            // hash.
            return this.unit == m.unit &&
                    MathKt.roundToInt(this.values[0] * 100000.0) ==
                            MathKt.roundToInt(m.values[0] * 100000.0) &&
                    MathKt.roundToInt(this.values[1] * 100000.0) ==
                            MathKt.roundToInt(m.values[1] * 100000.0);
        }
    }

    @Override
    public int hashCode() {
        int i = (MathKt.roundToInt(this.values[0] * 100000.0) + 37) * 37;

        return (MathKt.roundToInt(this.values[1] * 100000.0) + i) * 37 + this.unit.id;
    }
}
