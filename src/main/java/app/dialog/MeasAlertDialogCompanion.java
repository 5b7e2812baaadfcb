package app.dialog;

/** Companion of MeasAlertDialog; the callers build its arguments themselves. */
public final class MeasAlertDialogCompanion {
}
