package app.dialog;

/**
 * Companion of PhotoDisplayDialog; it has no members.
 */
public final class PhotoDisplayDialogCompanion {
}
