package app.csv;

/** CSV text helpers for the export. */
public final class CsvUtils {
    /** Doubles every quote, so the value can stand between quotes in a CSV field. */
    public static String escape(String value) {
        return value.replace("\"", "\"\"");
    }
}
