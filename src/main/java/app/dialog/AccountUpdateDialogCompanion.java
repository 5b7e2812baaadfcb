package app.dialog;

/** Companion of AccountUpdateDialog; its callers only read it. */
public final class AccountUpdateDialogCompanion {
}
