package enums;

public final class GenderCodes {
   /** Ordinal of a gender code (1 male, 2 female). */
   public static int code(int gender) {
      return gender - 1;
   }
}
