package util;

import app.growth.ServiceLocator;

public final class Checks {
   public static String concat(String... parts) {
      return String.join("", parts);
   }

   /** An unboxed enum code is never 0, which stands for null. */
   public static void requireValidCode(int code, String name) {
      if (code == 0) {
         throw new NullPointerException("Parameter specified as non-null is null: " + name);
      }
   }

   /** "Age (days)" for range 1, then weeks, months and years; "Corrected age" when corrected. */
   public static String ageAxisLabel(int range, boolean corrected) {
      int[] units = {41, 44, 47, 50};
      return ServiceLocator.getStore().getTypeLabel(corrected ? 36 : 35) + " (" + ServiceLocator.getStore().getTypeLabel(units[range - 1]) + ")";
   }

   /** Ages on the chart's x axis are in months: the factor that turns them into days, weeks, months or years (range 1-4). */
   public static float unitScale(int range) {
      float[] scales = {30.4375f, 30.4375f / 7.0f, 1.0f, 1.0f / 12.0f};
      return scales[range - 1];
   }
}
