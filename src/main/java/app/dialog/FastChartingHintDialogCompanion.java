package app.dialog;

/**
 * Companion of FastChartingHintDialog.
 */
public final class FastChartingHintDialogCompanion {
}
