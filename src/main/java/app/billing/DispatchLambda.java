/*
 * One single-argument function object serves several callers, and kind, fixed at construction,
 * picks what invoke does and how target and the argument are cast. Kinds 1, 6 and 7 go to
 * onSelected with an int index, and kinds 4 and 5 go to onToggle with a boolean. Kind 0 builds a
 * billing client, kind 2 tests a key, and any other kind runs target as a no-argument function.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.adapters.MeasurementAdapter;
import app.dialog.ColorPickerDialog;
import app.growth.AppUtils;
import app.viewmodel.ChartViewModel2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.ui.views.AdSettingPreference;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.syterel.childgrowthtracker.ui.TableViewPager;
import com.syterel.childgrowthtracker.ui.views.ColorListPreference;
import com.syterel.childgrowthtracker.ui.EditMeasurement;
import com.syterel.childgrowthtracker.ui.ViewMeasurements;

import growth.chart.GrowthRecord;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DispatchLambda extends Lambda implements Function1 {
    // Shared by several call sites; kind selects the behaviour, target is the captured value.
    public final int kind;
    public final Object target;

    /**
     * Kind 6 opens the editor for a row and kind 1 closes the colour dialog and passes the index
     * on. Every other kind, in practice 7 from invoke, updates the colour preference.
     */
    public final void onSelected(int index) {
        Object tag = this.target; 
        switch (this.kind) {
            case 6:
                ViewMeasurements vm = (ViewMeasurements) tag;
                ChartViewModel2 model = vm.viewModel;
                // If viewModel is null, this branch always ends in an exception, either from the
                // helper or from the throw null after it; the adapter check below works the same
                // way.
                if (model == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                if (!model.hasValidChild()) return;
            
                MeasurementAdapter adapter = vm.adapter;
                if (adapter == null) {
                    AppUtils.throwUninitialized("adapter");
                    throw null;
                }
            
                GrowthRecord record = null;
                ArrayList<GrowthRecord> list = adapter.rows;
                AppUtils.checkParameterNotNull(list, "<this>");
                // The index is used only when it lies between 0 and lastIndex of the rows;
                // otherwise record stays null and get is never called.
                if (index >= 0 && index <= AppUtils.lastIndex(list)) {
                    record = list.get(index);
                }
            
                if (record != null) {
                    Intent intent = new Intent(vm, EditMeasurement.class);
                    model = vm.viewModel;
                    if (model == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // The child id comes from the view model and the record id comes from the row,
                    // so the editor receives both under these keys.
                    intent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", model.childId);
                    intent.putExtra("com.growthtracker.CURRENT_MEASUREMENT_ID_STRING", record.recordId);
                    vm.startActivity(intent);
                } else {
                    // A null record, from an out-of-range index or a null row, goes to
                    // onRecordMissing instead of starting the editor.
                    vm.onRecordMissing();
                }
                return;
            case 1:
                ColorPickerDialog dialog = (ColorPickerDialog) tag;
                // The dialog is dismissed first and a null dialog is skipped, so the callback
                // receives the index in either case.
                Dialog d = dialog.getDialog();
                if (d != null) {
                    d.dismiss();
                }
                dialog.onColorSelected.invoke(Integer.valueOf(index));
                return;
            default:
                ColorListPreference pref = (ColorListPreference) tag;
                // Choosing the current entry again changes nothing. With selectedIndex 2, index 2
                // returns at once, while index 3 stores 3, sets the value index and refreshes the
                // preview.
                if (index != pref.selectedIndex) {
                    pref.selectedIndex = index;
                    pref.setValueIndex(index);
                    pref.updatePreview();
                }
                return;
        }
    }

    /**
     * Kind 5 ignores the flag and opens the child list from the pager. Any other kind, which is
     * kind 4 from invoke, copies the flag into the preference's checked state.
     */
    public final void onToggle(boolean enabled) {
        Object tag = this.target; 
        switch (this.kind) {
            case 5:
                TableViewPager activity = (TableViewPager) tag;
                Intent intent = new Intent(activity, ChildList.class);
                activity.startActivity(intent);
                return;
            default:
                ((AdSettingPreference) tag).setChecked(enabled);
                return;
        }
    }

    @Override
    public final Object invoke(Object arg) {
        Object result;
        Object tag = this.target; 
        switch (this.kind) {
            case 0:
                PurchasesUpdatedListener listener = (PurchasesUpdatedListener) arg;
                AppUtils.checkParameterNotNull(listener, "listener");
                Context context = (Context) tag;
                // A null context is rejected before the builder is used, and each client built
                // here has the listener set and pending purchases enabled.
                if (context != null) {
                    return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
                }
                throw new IllegalArgumentException("Please provide a valid Context.");
            case 2:
                String key = (String) arg;
                AppUtils.checkParameterNotNull(key, "e");
                // Returns Boolean true when the manager reports no child for the key.
                return !((ChildRecordManager) tag).hasChild(key);
            case 1:
                onSelected(((Number) arg).intValue());
                result = Unit.INSTANCE;
                return result;
            case 6:
                onSelected(((Number) arg).intValue());
                result = Unit.INSTANCE;
                return result;
            case 4:
            case 5:
                onToggle(((Boolean) arg).booleanValue());
                result = Unit.INSTANCE;
                return result;
            case 7:
                onSelected(((Number) arg).intValue());
                result = Unit.INSTANCE;
                return result;
            // Kind 3 and any unlisted kind ignore arg and call target as a no-argument function.
            case 3:
            default:
                ((Function0) tag).invoke();
                result = Unit.INSTANCE;
                return result;
        }
    }

    public DispatchLambda(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }
}
