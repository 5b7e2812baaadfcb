package format;

import java.text.NumberFormat;

import growth.chart.BodyMetric;
import growth.chart.MeasureUnit;
import growth.chart.UnitResolver;

public final class NumberFormatter {
   /** value with at most maxDigits and at least minDigits decimals, in the default locale. */
   public static String formatDecimal(int maxDigits, int minDigits, double value) {
      NumberFormat format = NumberFormat.getNumberInstance();
      format.setMaximumFractionDigits(maxDigits);
      format.setMinimumFractionDigits(minDigits);
      return format.format(value);
   }

   public static String formatPercent(double percent) {
      return formatDecimal(1, 0, percent);
   }

   /**
    * number followed by the label of the metric's unit (BMI has none). With smart, pounds read as
    * lb and oz, and a height in inches as ft and in.
    */
   public static String formatMeasurement(double value, BodyMetric metric, MeasureUnit unit, String number, boolean smart) {
      // The chart's unit names the metric's own unit, as GrowthChart resolves it: a height on a
      // weight-for-height chart in kg reads cm.
      unit = UnitResolver.unitFor(metric, unit);
      if (smart && unit == MeasureUnit.LB) {
         long ounces = Math.round(value * 16.0);
         return ounces / 16 + " " + MeasureUnit.LB.getLabel() + " " + ounces % 16 + " " + MeasureUnit.OZ.getLabel();
      }
      if (smart && unit == MeasureUnit.IN && metric == BodyMetric.HEIGHT) {
         long inches = Math.round(value);
         return inches / 12 + " " + MeasureUnit.FT.getLabel() + " " + inches % 12 + " " + MeasureUnit.IN.getLabel();
      }
      return unit == MeasureUnit.NONE ? number : number + " " + unit.getLabel();
   }
}
