package app.growth;

import java.util.List;

/**
 * The colour sets offered for the percentile lines (ColorPickerDialog mode 0): five colours each,
 * from the median line out to the outer lines.
 */
public final class LinePalettes {
    public static final List<List<String>> palettes = AppUtils.listOf(
            AppUtils.listOf("#4CAF50", "#8BC34A", "#FFC107", "#FF9800", "#F44336"),
            AppUtils.listOf("#303030", "#505050", "#707070", "#909090", "#B0B0B0"),
            AppUtils.listOf("#0D47A1", "#1976D2", "#42A5F5", "#90CAF9", "#BBDEFB"));

    public static List<String> getLines(int index) {
        return palettes.get(index);
    }
}
