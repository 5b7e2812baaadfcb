package app.dialog;

/**
 * Companion of SortDialog; it has no members.
 */
public final class SortDialogCompanion {
}
