/*
 * Holds one measured value as two numbers and a MeasureUnit. valueIn converts weights by way of
 * kilograms, and equals and hashCode compare the numbers at five-decimal precision. Each
 * constructor allocates its own two-element array, so a copy never shares its source's array.
 */
package growth.chart;

import kotlin.collections.ArraysKt;
import app.growth.AppUtils;
import kotlin.math.MathKt;

public final class Measurement
{
    public final double[] values;
    public final MeasureUnit unit;
    
    public final boolean isZero() {
        final double[] values = this.values;
        boolean b = false;
        if (values[0] == 0.0) {
            b = (values[1] == 0.0);
        }
        return b;
    }
    
    /**
     * Normalizes to kilograms, then scales to the target: 7 lb 8 oz is (8/16 + 7) / 2.20462 ≈
     * 3.402 kg, which gives about 3402 for G and 3.402 × 2.20462 × 16 = 120 for OZ. A KG target
     * returns the kilogram value unchanged.
     */
    public final double valueIn(final MeasureUnit measureUnit) {
        AppUtils.checkParameterNotNull(measureUnit, "unit");
        final double n = this.values[0];
        final MeasureUnit lb = MeasureUnit.LB;
        double n2 = 0.0;
        double n3 = 0.0;
        Label_0070: {
            if (this.unit == MeasureUnit.G) {
                n3 = n * 0.001;
            }
            else if (this.unit == lb) {
                // the second value holds the ounces part of a pound weight
                n3 = (this.values[1] / 16.0 + n) / 2.20462;
            }
            else {
                n3 = n;
            }
            // Cases that set n2 leave the labeled block directly; the OZ and G cases rescale n3,
            // which is copied to n2 after the switch.
            switch (measureUnit.ordinal()) {
                case 0:
                case 4:
                case 5: {
                    n2 = n3 * 2.20462;
                    break Label_0070;
                }
                case 2:
                case 6:
                case 7: {
                    n2 = n3;
                    break Label_0070;
                }
                case 1: {
                    n3 = n3 * 2.20462 * 16.0;
                    break;
                }
                case 3: {
                    n3 *= 1000;
                    break;
                }
                default: {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            n2 = n3;
        }
        return n2;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b2 = true;
        if (this != o) {
            if (!(o instanceof Measurement)) {
                b2 = false;
            }
            else {
                final Measurement measurement = (Measurement)o;
                // Each value is scaled by 100000 and rounded, so 3.400001 and 3.400004 both become
                // 340000 and compare equal. Kotlin's roundToInt throws on NaN and clamps values
                // beyond the int range, above about 21474.8, to Int.MAX_VALUE.
                b2 = (this.unit == measurement.unit && MathKt.roundToInt(this.values[0] * 100000.0) == MathKt.roundToInt(measurement.values[0] * 100000.0) && MathKt.roundToInt(this.values[1] * 100000.0) == MathKt.roundToInt(measurement.values[1] * 100000.0));
            }
        }
        return b2;
    }
    
    @Override
    public final int hashCode() {
        // Uses the same rounded values plus unit.id, so measurements that equals treats as equal
        // get the same hash.
        return ((MathKt.roundToInt(this.values[0] * 100000.0) + 37) * 37 + MathKt.roundToInt(this.values[1] * 100000.0)) * 37 + this.unit.id;
    }
    
    public Measurement() {
        this.values = new double[2];
        final double[] values = this.values;
        values[0] = 0.0;
        values[1] = 0.0;
        this.unit = MeasureUnit.KG;
    }
    
    public Measurement(final double primary, final double secondary, final MeasureUnit unit) {
        AppUtils.checkParameterNotNull(unit, "u");
        this.values = new double[2];
        final double[] values = this.values;
        values[0] = primary;
        values[1] = secondary;
        this.unit = unit;
    }
    
    public Measurement(final Measurement measurement) {
        this.values = new double[2];
        if (measurement == null) {
            final double[] values = this.values;
            values[0] = 0.0;
            values[1] = 0.0;
            this.unit = MeasureUnit.KG;
        }
        else {
            this.unit = measurement.unit;
            ArraysKt.copyInto(measurement.values, this.values, 0, 0, measurement.values.length);
        }
    }
}
