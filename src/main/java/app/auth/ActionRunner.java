package app.auth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.ads.AdConsentHelper;
import app.billing.DispatchLambda;
// import app.growth.ServiceLocator;
import app.viewmodel.AddMeasurementViewModel;
import app.growth.AppUtils;
import app.viewmodel.ChartViewModel2;
import databinding.MeasurementFormBinding;
import format.NumberFormatter;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.syterel.childgrowthtracker.ui.EditChart;
import com.syterel.childgrowthtracker.ui.EditMeasurement;
import com.syterel.childgrowthtracker.ui.PrivacySettings;
import com.syterel.childgrowthtracker.ui.ViewMeasurements;
import com.syterel.childgrowthtracker.ui.views.AdSettingPreference;
import com.google.android.material.textfield.TextInputEditText;

import growth.chart.MeasureUnit;
import growth.chart.MeasurementDialogInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * One action per ModuleBindings value; onComplete and onSignedOut must have the types the selected
 * case casts them to.
 */
public final class ActionRunner extends Lambda implements Function0 {
  public final int ModuleBindings;
  public final Object onComplete;
  public final Object onSignedOut;

  public ActionRunner(int i10, Object obj, Object obj2) {
    super(0);
    this.ModuleBindings = i10;
    this.onComplete = obj;
    this.onSignedOut = obj2;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (this.ModuleBindings) {
      case 0:
        runAction();
        return unit;
      case 1:
        runAction();
        return unit;
      case 2:
        runAction();
        return unit;
      case 3:
        runAction();
        return unit;
      case 4:
        runAction();
        return unit;
      default:
        runAction();
        return unit;
    }
  }

  /**
   * Unlike the other constructor, the string comes first and the mode last.
   */
  public ActionRunner(String str, Object obj, int i10) {
    super(0);
    this.ModuleBindings = i10;
    this.onSignedOut = str;
    this.onComplete = obj;
  }

  public final void runAction() {
    Object obj = this.onSignedOut;
    Object obj2 = this.onComplete;
    switch (this.ModuleBindings) {
      case 0:
        {
          // Removes under the same n0-transformed key the encrypted writes use; the removal is
          // only staged in the editor.
          SharedPreferences.Editor editor = ((EncryptedPreferences) obj2).editor;
          if (editor != null) {
            editor.remove(com.bumptech.glide.e_2.n0((String) obj));
          }
          return;
        }
      case 1:
        {
          SharedPreferences.Editor editor = ((PlainPreferences) obj2).editor;
          if (editor != null) {
            editor.remove((String) obj);
          }
          return;
        }
      case 2:
        // Opens the link in a browser, or tells the user none is installed
        try {
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse((String) obj));
          ((EditChart) obj2).startActivity(intent);
        } catch (ActivityNotFoundException e) {
          // Length 1 is Toast.LENGTH_LONG.
          Toast.makeText((EditChart) obj2, R.string.no_browser_found, 1).show();
        }
        return;
      case 3:
        {
          MeasurementDialogInfo info = (MeasurementDialogInfo) obj2;
          // scaleByHundred wins over the unit change; exactly one of the two paths runs. An
          // unset binding or viewModel aborts through throwUninitialized.
          if (info.scaleByHundred) {
            EditMeasurement measurement = (EditMeasurement) obj;
            MeasurementFormBinding binding = measurement.binding;
            if (binding == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            String text = String.valueOf(((TextInputEditText) binding.heightInput).getText());
            MeasurementFormBinding binding2 = measurement.binding;
            if (binding2 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            TextView valueInput = (TextInputEditText) binding2.heightInput;
            // viewModel must be set here even though this path does not use it.
            if (measurement.viewModel == null) {
              AppUtils.throwUninitialized("viewModel");
              throw null;
            }
            // If the text parses to 1.75, the field gets 175 formatted by formatDecimal.
            valueInput.setText(NumberFormatter.formatDecimal(3, 0, NumberUtils.parseLenientDouble(text) * 100.0));
          } else {
            EditMeasurement measurement = (EditMeasurement) obj;
            AddMeasurementViewModel viewModel = measurement.viewModel;
            if (viewModel == null) {
              AppUtils.throwUninitialized("viewModel");
              throw null;
            }
            MeasureUnit unit = info.unit;
            viewModel.weightUnit = unit;
            int indexOf = measurement.weightUnits.indexOf(info.unit);
            MeasurementFormBinding binding = measurement.binding;
            if (binding == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            ((Spinner) binding.weightUnit).setSelection(indexOf);
          }
          // The form is refreshed after whichever path ran.
          EditMeasurement measurement = (EditMeasurement) obj;
          int requestCode = EditMeasurement.requestCode;
          measurement.refreshForm();
          return;
        }
      case 4:
        {
          FragmentManager parentFragmentManager = ((PrivacySettings) obj2).getParentFragmentManager();
          DispatchLambda callback = new DispatchLambda((AdSettingPreference) obj, 4);
          AdConsentHelper.showConsentDialog(parentFragmentManager, callback);
          return;
        }
      default:
        {
          // Removes the child, then returns to the child list with a message
          ViewMeasurements measurements = (ViewMeasurements) obj2;
          ChartViewModel2 viewModel = measurements.viewModel;
          if (viewModel == null) {
            AppUtils.throwUninitialized("viewModel");
            throw null;
          }
          String childId = viewModel.childId;
          // Deletion is requested before leaving; finish() after startActivity keeps this screen
          // off the back stack.
          viewModel.growthRepository.removeChild(childId);
          measurements.startActivity(new Intent(measurements, ChildList.class));
          Toast.makeText(measurements, (String) obj, 1).show();
          measurements.finish();
          return;
        }
    }
  }
}
