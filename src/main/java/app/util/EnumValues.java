package app.util;

/**
 * Enums kept as int codes (ordinal plus one), as the report's file type: 1 JPEG, 2 PDF.
 */
public final class EnumValues {
    /** The codes of an enum of count constants: 1 to count. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) codes[i] = i + 1;
        return codes;
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
