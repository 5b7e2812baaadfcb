/*
 * A click listener for an EditMeasurement screen that does one of two things, chosen by kind. Kind
 * 0 opens a Material date picker built from the view model's default settings and wires its
 * positive button to an EditMeasurementHandler of kind 3 through a PickerClickListener. Any other
 * kind shows a yes/no confirmation dialog and gives it an EditMeasurementProvider of kind 0. When
 * that provider is invoked, it removes the measurement through the repository and closes the
 * screen.
 */
package app.chart2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.chart3.DatePickers;
import app.growth.AppUtils;
import app.viewmodel.AddMeasurementViewModel;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.EditMeasurement;
import com.google.android.material.datepicker.MaterialDatePicker;

import kotlin.Unit;

public final class EditMeasurementClickListener implements View.OnClickListener {
    public final int kind;
    public final EditMeasurement measurement;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EditMeasurement measurement = this.measurement;
        switch (kind) {
            case 0: {
                int requestCode = EditMeasurement.requestCode;
                AppUtils.checkParameterNotNull(measurement, "this$0");
                AddMeasurementViewModel viewModel = measurement.viewModel;
                InputMethodManager manager = null;
                // The view model must be set before the button can be used; a missing one is
                // reported through throwUninitialized with its field name.
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                MaterialDatePicker picker = DatePickers.createDatePicker(viewModel.defaultSettings);
                // The picker's selection reaches the screen only through this handler, wrapped by
                // a kind 2 PickerClickListener.
                EditMeasurementHandler callback = new EditMeasurementHandler(measurement, 3);
                picker.addOnPositiveButtonClickListener(new PickerClickListener(callback, 2));
                // hide the keyboard before the date picker opens
                View currentFocus = measurement.getCurrentFocus();
                if (currentFocus != null) {
                    Object systemService = measurement.getSystemService("input_method");
                    // getSystemService may return null or another type. In that case manager stays
                    // null and the keyboard is left as it is, with no error.
                    if (systemService instanceof InputMethodManager) {
                        manager = (InputMethodManager) systemService;
                    }
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // The picker is shown on the activity's fragment manager under a fixed tag.
                picker.show(measurement.getSupportFragmentManager(), "measurementDatePicker");
                return;
            }
            default: {
                int requestCode = EditMeasurement.requestCode;
                AppUtils.checkParameterNotNull(measurement, "this$0");
                String confirmDateTitle = measurement.getString(R.string.confirm_delete);
                AppUtils.checkNotNullWithSuffix(confirmDateTitle, "getString(R.string.confirm_delete)");
                String areSureMeas = measurement.getString(R.string.are_you_sure_meas);
                AppUtils.checkNotNullWithSuffix(areSureMeas, "getString(R.string.are_you_sure_meas)");
                String yes = measurement.getString(R.string.yes);
                AppUtils.checkNotNullWithSuffix(yes, "getString(R.string.yes)");
                String no = measurement.getString(R.string.no);
                AppUtils.checkNotNullWithSuffix(no, "getString(R.string.no)");
                // The Unit-returning lambda gives the other choice no effect, so the measurement
                // and screen stay as they were.
                androidx.lifecycle.AppUtils.showAlertDialog(measurement, confirmDateTitle, areSureMeas, yes, no, new EditMeasurementProvider(measurement, 0), () -> Unit.INSTANCE, false, 1);
                return;
            }
        }
    }

    public EditMeasurementClickListener(EditMeasurement editMeasurement, int kind) {
        this.kind = kind;
        this.measurement = editMeasurement;
    }
}
