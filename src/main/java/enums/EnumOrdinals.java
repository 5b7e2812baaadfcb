package enums;

public final class EnumOrdinals {
   /** Ordinal of an enum stored as its ordinal plus one (the share state of a child: 1, 2, 3). */
   public static int ordinal(int code) {
      return code - 1;
   }
}
