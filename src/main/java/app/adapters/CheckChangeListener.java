package app.adapters;

import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;


import app.growth.AppUtils;
import app.viewmodel.ChildShareViewModel;

/**
 * One listener class for two adapters, chosen by kind. Kind 0 expects a CheckableSpinnerAdapter
 * with any payload. Any other kind expects a ChildShareAdapter with a String row id. A mismatch
 * throws ClassCastException.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public final BaseAdapter adapter;
    public final Object payload;

    public CheckChangeListener(BaseAdapter adapter, Object payload, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.payload = payload;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object item = this.payload;
        BaseAdapter baseAdapter = this.adapter;
        switch (kind) {
            // Kind 0 stays commented: CheckableSpinnerAdapter handles its own check changes and creates no CheckChangeListener.
            /*
            case 0:
                CheckableSpinnerAdapter checkableSpinnerAdapter = (CheckableSpinnerAdapter) baseAdapter;
                AppUtils.checkParameterNotNull(checkableSpinnerAdapter, "this$0");
                Set set = checkableSpinnerAdapter.selectedItems;
                // Set add and remove make repeated events with the same state harmless.
                if (isChecked) {
                    set.add(item);
                } else {
                    set.remove(item);
                }
                // The callback fires on every change, both checks and unchecks.
                checkableSpinnerAdapter.onSelectionChanged.invoke();
                return;
            */
            default:
                ChildShareAdapter childShareAdapter = (ChildShareAdapter) baseAdapter;
                String rowId = (String) item;
                int noPosition = ChildShareAdapter.NO_POSITION;
                AppUtils.checkParameterNotNull(childShareAdapter, "this$0");
                AppUtils.checkParameterNotNull(rowId, "$rowId");
                ChildShareViewModel childShareViewModel = childShareAdapter.state;
                // Unlike kind 0, this path only updates the selection and invokes no callback.
                if (isChecked) {
                    childShareViewModel.getClass();
                    childShareViewModel.selectedNames.add(rowId);
                    return;
                }
                HashSet<String> hashSet = childShareViewModel.selectedNames;
                AppUtils.checkNotNull(hashSet);
                hashSet.remove(rowId);
                return;
        }
    }
}
