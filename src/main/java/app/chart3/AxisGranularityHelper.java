/*
 * Chooses a label step for a chart axis from a unit code and the visible range, writes it to the
 * axis, and returns a small code that ChartAxisFormatter passes as the first argument of
 * NumberFormatter.formatDecimal.
 */
package app.chart3;

import util.Checks;
import app.growth.AppUtils;
import com.github.mikephil.charting.components.AxisBase;

// Sets the axis granularity for the given display unit.
public final class AxisGranularityHelper {
    public static int applyGranularity(AxisBase axis, float min, float max, int unit) {
        AppUtils.checkParameterNotNull(axis, "axis");
        Checks.requireValidCode(unit, "unit");
        float range = max - min;
        if (unit == 0) {
            // Throwing null raises a NullPointerException, so unit 0 never reaches the step logic.
            throw null;
        }
        int unitIndex = unit - 1;
        double granularity = 0.03285420944558522d;
        int result;
        if (unitIndex != 0) {
            if (unitIndex != 1) {
                result = 2;
                if (unitIndex != 2) {
                    if (unitIndex == 3) {
                        double rangeValue = range;
                        if (rangeValue > 84.0d) {
                            // Range 100 with max 130 gives ceil(2.17) × 12 = 36.
                            granularity = Math.ceil(((double) max) / 60.0d) * 12.0d;
                        } else {
                            granularity = rangeValue > 36.0d ? 12.0d : 1.2d;
                        }
                    }
                    result = 1;
                } else if (range > 0.5f) {
                    granularity = range > 5.0f ? 1.0d : 0.1d;
                    result = 1;
                }
            } else {
                double rangeValue = range;
                // The threshold is six base steps (6 × 0.22998 ≈ 1.38); range 1.6 gives ceil(6.96
                // / 5) = 2, so the step is 0.45996.
                double steps = rangeValue > 1.379876796714579d ? (int) Math.ceil((rangeValue / 0.2299794661190965d) / 5.0d) : 1;
                granularity = 0.2299794661190965d * steps;
                result = 1;
            }
        } else {
            result = 0;
        }

        float granularityValue = (float) granularity;
        // Enabling granularity makes the axis keep its label interval at or above this step when
        // zoomed in.
        axis.setGranularityEnabled(true);
        axis.setGranularity(granularityValue);
        return result;
    }
}
