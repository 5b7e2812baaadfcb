package app.growth;

import chart.Color;

/**
 * Colours of the reference curves and bands: green at the median, through yellow and orange, to
 * red at the outer curves (3/97 %, z ±2.5). The second argument (gender or colour scheme) does not
 * change them.
 */
public final class ChartAxis {
   private static final String[] BANDS = {"#4CAF50", "#8BC34A", "#FFC107", "#FF9800", "#F44336"};

   public static Color percentColor(double percentile, int scheme) {
      double d = Math.abs(percentile - 50.0);
      return Color.Companion.fromHex(BANDS[d >= 47.0 ? 4 : d >= 45.0 ? 3 : d >= 40.0 ? 2 : d >= 25.0 ? 1 : 0]);
   }

   public static Color zColor(double z, int scheme) {
      double d = Math.abs(z);
      return Color.Companion.fromHex(BANDS[d >= 2.5 ? 4 : d >= 2.0 ? 3 : d >= 1.0 ? 2 : 0]);
   }
}
