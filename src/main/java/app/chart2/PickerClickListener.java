/*
 * Positive-button listener for MaterialDatePicker that passes the picker's selection unchanged to
 * a Function1 callback. Each of the three variants checks that the callback is non-null and then
 * invokes it; they differ only in which request code they read. AddChildAction uses variant 1
 * together with DateSelectionAction.
 */
package app.chart2;

import app.growth.AppUtils;

import com.syterel.childgrowthtracker.ui.AddChild;
import com.syterel.childgrowthtracker.ui.EditMeasurement;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.functions.Function1;

public final class PickerClickListener implements MaterialPickerOnPositiveButtonClickListener {
  public final int variant;
  public final Function1 callback;

  public PickerClickListener(Function1 function1, int i) {
    this.variant = i;
    this.callback = function1;
  }

  @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
  public final void onPositiveButtonClick(Object obj) {
    int i = this.variant;
    Function1 function1 = this.callback;
    switch (i) {
      case 0:
        int i2 = AddChild.REQUEST_CODE;
        AppUtils.checkParameterNotNull(function1, "$tmp0");
        // The selection object is passed through uncast; the callback must accept the picker's
        // selection type, such as Long for a single-date picker.
        function1.invoke(obj);
        return;
      case 1:
        AppUtils.checkParameterNotNull(function1, "$tmp0");
        function1.invoke(obj);
        return;
      default:
        int i3 = EditMeasurement.REQUEST_CODE;
        AppUtils.checkParameterNotNull(function1, "$tmp0");
        function1.invoke(obj);
        return;
    }
  }
}
