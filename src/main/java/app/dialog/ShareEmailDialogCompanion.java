package app.dialog;

/** Companion of ShareEmailDialog; its callers only read it. */
public final class ShareEmailDialogCompanion {
}
