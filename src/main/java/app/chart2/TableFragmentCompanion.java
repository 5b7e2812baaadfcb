package app.chart2;

/**
 * The companion object of TableFragment and SummaryTableFragment. Callers use only its type.
 */
public final class TableFragmentCompanion {
}
