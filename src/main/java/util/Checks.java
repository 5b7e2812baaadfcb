package util;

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
}
