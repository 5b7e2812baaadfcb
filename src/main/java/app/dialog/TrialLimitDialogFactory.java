/*
 * Creates a TrialLimitDialog by writing the message into the caller's non-null bundle under
 * ERROR_MESSAGE and setting that bundle as the dialog's arguments.
 */
package app.dialog;

import android.os.Bundle;

public final class TrialLimitDialogFactory {
    public static TrialLimitDialog newInstance(Bundle callbacks, String message) {
        TrialLimitDialog dialog = new TrialLimitDialog();
        callbacks.putString("ERROR_MESSAGE", message);
        dialog.setArguments(callbacks);
        return dialog;
    }
}
