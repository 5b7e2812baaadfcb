package app.dialog;

/** The screen that shows ShareEmailDialog's e-mail lookup in progress (ManageSharing). */
public interface ShareLoadContinuation {
}
