/*
 * Holds a selectable row's name view, its main checkbox and a second checkbox that
 * ChildRowCheckListener enables on check and disables on uncheck.
 */
package app.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ChildSelectionHolder {
    public CheckBox checkBox;
    public CheckBox enableCheckBox;
    public TextView nameView;

    public ChildSelectionHolder(TextView nameView, CheckBox checkBox, CheckBox enableCheckBox) {
        this.nameView = nameView;
        this.checkBox = checkBox;
        this.enableCheckBox = enableCheckBox;
    }
}
