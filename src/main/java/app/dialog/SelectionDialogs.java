/*
 * Builds a ColorPickerDialog by writing the selection, mode and title into the caller's bundle and
 * setting that bundle as its arguments.
 */
package app.dialog;

import android.os.Bundle;

public final class SelectionDialogs {
    public static ColorPickerDialog newInstance(int selection, int mode, String title, Bundle args) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        args.putInt("SELECTION", selection);
        args.putInt("MODE", mode);
        args.putString("TITLE", title);
        dialog.setArguments(args);
        return dialog;
    }
}
