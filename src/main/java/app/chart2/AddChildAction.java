/*
 * Runs one of five actions on an AddChild screen, chosen by the variant number fixed at
 * construction. invoke sends every variant to perform, which switches on the same number. Variant
 * 0 clears the pending photo in the view model. Variant 1 opens a date picker whose confirmation
 * flows through PickerClickListener into DateSelectionAction variant 0. Variant 2 opens
 * GestationalAgeDialog with its result wired to GestationAction, variant 3 opens the photo picker
 * or asks for storage permission, and any other value finishes the activity.
 */
package app.chart2;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import app.dialog.GestationalAgeCompanion;
import app.dialog.GestationalAgeDialog;
import kotlin.jvm.internal.Lambda;
import app.chart3.DatePickers;
import app.growth.AppUtils;
import kotlin.Unit;
import app.viewmodel.ChildDetailViewModel;

import com.syterel.childgrowthtracker.ui.AddChild;
import com.google.android.material.datepicker.MaterialDatePicker;

import kotlin.jvm.functions.Function0;

public final class AddChildAction extends Lambda implements Function0 {
  /**
   * Selects the branch in perform; every value above 3 falls through to the default branch and
   * finishes the activity.
   */
  public final int variant;
  public final AddChild host;

  public AddChildAction(AddChild addChild, int i) {
    super(0);
    this.variant = i;
    this.host = addChild;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    // Every case runs perform and returns Unit, so this switch changes nothing; the Unit return
    // only satisfies the Function0 contract.
    switch (this.variant) {
      case 0:
        perform();
        return unit;
      case 1:
        perform();
        return unit;
      case 2:
        perform();
        return unit;
      case 3:
        perform();
        return unit;
      default:
        perform();
        return unit;
    }
  }

  public final void perform() {
    int i = this.variant;
    boolean z = true;
    AddChild addChild = this.host;
    switch (i) {
      case 0:
        ChildDetailViewModel viewModel = addChild.viewModel();
        // Both the photo file and the photo are dropped before null is posted, so observers of
        // photoLiveData never see a stale photo after the clear.
        viewModel.photoFile = null;
        viewModel.photo = null;
        viewModel.shouldSavePhoto = viewModel.isPendingSave;
        viewModel.photoLiveData.setValue(null);
        return;
      case 1:
        MaterialDatePicker create = DatePickers.createDatePicker(addChild.viewModel().selectedDate);
        // On confirmation, PickerClickListener variant 1 forwards the selected epoch milliseconds
        // to DateSelectionAction variant 0, which stores them with setSelectedDate.
        create.addOnPositiveButtonClickListener(new PickerClickListener(new DateSelectionAction(addChild, 0), 1));
        create.show(addChild.getSupportFragmentManager(), "dueDatePicker");
        return;
      case 2:
        GestationalAgeCompanion gestationalAgeCompanion = GestationalAgeDialog.Companion;
        ChildDetailViewModel viewModel2 = addChild.viewModel();
        // The week count is (reference day number minus selected day number plus 280) divided by
        // 7, and the line below takes the remainder for days. For example, a reference 10 days
        // before the selected date gives 270, which is 38 weeks and 4 days. Java division
        // truncates toward zero, so a total of -3 gives 0 weeks and -3 days.
        int weeks = (viewModel2.referenceDate.dayNumber() - viewModel2.selectedDate.dayNumber() + 280) / 7;
        ChildDetailViewModel viewModel3 = addChild.viewModel();
        int days = (viewModel3.referenceDate.dayNumber() - viewModel3.selectedDate.dayNumber() + 280) % 7;
        Bundle bundle = new Bundle();
        gestationalAgeCompanion.getClass();
        GestationalAgeDialog gestationalAgeDialog = new GestationalAgeDialog();
        bundle.putInt("WEEKS", weeks);
        bundle.putInt("DAYS", days);
        gestationalAgeDialog.setArguments(bundle);
        gestationalAgeDialog.onSelected = new GestationAction(addChild, 0);
        FragmentManager supportFragmentManager = addChild.getSupportFragmentManager();
        // Fails here if the fragment manager is null, before the dialog is shown.
        AppUtils.checkNotNullWithSuffix(supportFragmentManager, "supportFragmentManager");
        // If show throws IllegalStateException or ClassCastException, the error is swallowed and
        // the dialog simply does not appear.
        try {
            gestationalAgeDialog.show(supportFragmentManager, "GestationalAgeDialog");
        } catch (IllegalStateException | ClassCastException unused) {
        }
        return;
      case 3:
        AppUtils.checkParameterNotNull(addChild, "context");
        // Below API 33, opening the picker needs READ_EXTERNAL_STORAGE to be granted
        // (checkSelfPermission returns 0 when granted). On API 33 and above, z stays true and no
        // check is made.
        if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(addChild, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            z = false;
        }
        if (z) {
            int i5 = AddChild.REQUEST_CODE;
            addChild.pickPhoto();
            return;
        }
        // Without the grant, the permission request is launched instead of the photo picker.
        addChild.permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
        return;
      default:
        addChild.finish();
        return;
    }
  }
}
