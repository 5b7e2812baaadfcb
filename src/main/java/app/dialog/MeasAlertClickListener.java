/*
 * Turns a button press on a MeasAlertDialog into its boolean result: action code 0 reports true
 * through onResult, and any other code reports false.
 */
package app.dialog;

import android.content.DialogInterface;

public final class MeasAlertClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MeasAlertDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        MeasAlertDialog dialog = this.dialog;
        switch (action) {
            case 0:
                // onResult is read at click time, so a callback assigned after the dialog is built
                // still gets the result.
                dialog.onResult.invoke(Boolean.TRUE);
                break;
            default:
                dialog.onResult.invoke(Boolean.FALSE);
        }

    }

    public MeasAlertClickListener(MeasAlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

}
