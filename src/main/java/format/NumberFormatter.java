package format;

import java.text.NumberFormat;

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
}
