/*
 * Holds three mutable growth chart references, with a shared BandChecker.
 */
package growth.chart;

import app.growth.GrowthChart;

public final class CurveSet {
  public GrowthChart primary;
  public GrowthChart secondary;
  public GrowthChart tertiary;

  public static final BandChecker Companion =
      new BandChecker();
}
