package app.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                app.dialog.AccountUpdateDialogCompanion accountUpdateCompanion = app.dialog.AccountUpdateDialog.Companion;
                dialog.dismiss();
                break;
            case 1: {
                // Reading a companion field forces that dialog class's static initialization and
                // has no other effect here.
                app.dialog.SelectionDialogs colorPickerCompanion = app.dialog.ColorPickerDialog.Companion;
                break;
            }
            case 2:
                app.dialog.GestationalAgeCompanion gestationalAgeCompanion = app.dialog.GestationalAgeDialog.Companion;
                dialog.dismiss();
                break;
            case 3:
                // Kind 3 reads the companion of ReportDialog (Chart report export (JPEG/PDF) issue); restored there.
                // app.dialog.ChartDialogs reportCompanion = app.dialog.ReportDialog.Companion;
                dialog.dismiss();
                break;
            case 4:
                app.dialog.ShareEmailDialogCompanion shareEmailCompanion = app.dialog.ShareEmailDialog.Companion;
                dialog.dismiss();
                break;
            default:
                app.dialog.SortDialogCompanion sortCompanion = app.dialog.SortDialog.Companion;
                dialog.dismiss();
        }

    }
}
