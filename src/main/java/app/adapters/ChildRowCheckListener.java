/*
 * Keeps a sharing screen's selection sets in ChildShareViewModel in step with a row's main
 * checkbox. Checking adds the row id to selectedIds and enables the row's second checkbox.
 * Unchecking removes the id from both selectedIds and selectedNames, then unchecks and disables
 * that second box.
 */
package app.adapters;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashSet;

import kotlin.jvm.internal.TypeIntrinsics;
import app.viewmodel.ChildShareViewModel;

public final class ChildRowCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChildShareAdapter fragment;
    /**
     * Key used in both selection sets; removing an id that is not present changes nothing.
     */
    public final String rowId;
    public final ChildSelectionHolder holder;

    public ChildRowCheckListener(ChildShareAdapter fragment, String rowId, ChildSelectionHolder holder) {
        this.fragment = fragment;
        this.rowId = rowId;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ChildShareViewModel stateViewModel = fragment.state;
        CheckBox enableCheckBox;

        if(isChecked) {
            stateViewModel.selectedIds.add(rowId);
            enableCheckBox = holder.enableCheckBox;
            if(enableCheckBox != null) {
                enableCheckBox.setEnabled(true);
            }

        } else {
            // Deselecting a row also clears and disables its second checkbox
            HashSet set = stateViewModel.selectedIds;
            TypeIntrinsics.asMutableCollection(set);
            set.remove(rowId);
            set = stateViewModel.selectedNames;
            TypeIntrinsics.asMutableCollection(set);
            set.remove(rowId);
            enableCheckBox = holder.enableCheckBox;
            if(enableCheckBox != null) {
                // Unchecking comes before disabling, so the row is not left with a checked but
                // disabled second box.
                enableCheckBox.setChecked(false);
            }

            enableCheckBox = holder.enableCheckBox;
            if(enableCheckBox != null) {
                enableCheckBox.setEnabled(false);
            }
        }
    }
}
