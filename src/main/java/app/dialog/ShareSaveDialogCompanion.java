package app.dialog;

/**
 * Companion of ShareSaveDialog; it has no members.
 */
public final class ShareSaveDialogCompanion {
}
