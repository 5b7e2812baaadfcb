/*
 * Checks whether a value lies strictly inside a wide band around a growth chart's central curve.
 */
package growth.chart;

import app.growth.GrowthChart;

public final class BandChecker {
  public static final boolean isWithinBand(GrowthChart reference, float zScore, float value) {
    float central = (float) reference.valueAtZ(zScore, 0.0D, false);
    // one z-unit, estimated from the spread between the -2 and +2 curves
    float unit = (float) ((reference.valueAtZ(zScore, 2.0D, false)
        - reference.valueAtZ(zScore, -2.0D, false)) * 0.25D);

    // The band spans 15 z-units on each side. For example, central 10 with curves 14 and 6 gives
    // unit 2 and bounds 40 and -20.
    float upper = central + 15.0F * unit;
    float lower = central - 15.0F * unit;
    boolean bounded = !Float.isInfinite(upper) && !Float.isNaN(upper)
        && !Float.isInfinite(lower) && !Float.isNaN(lower);
    if (!bounded) {
      // If the chart yields infinite or NaN bounds, every value is accepted.
      return true;
    }
    return value < upper && value > lower;
  }
}
