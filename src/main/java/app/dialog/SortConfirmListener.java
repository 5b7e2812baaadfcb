/*
 * Applies the sort dialog's choices when its confirm button is pressed. It reads the checked sort
 * key and direction from the bound radio groups and saves them as one signed int preference. If
 * the dialog has a view model, it updates the model and launches its re-sorting in the view model
 * scope. In every case the dialog is then dismissed.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelKt;

import app.databinding.WidgetConfigureBinding;
import app.growth.MeasurementType;
import app.prefs.PreferenceStore;
import app.viewmodel.ApplyTransformLambda;
import app.viewmodel.ChildListViewModel;

import com.syterel.childgrowthtracker.R;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SortConfirmListener implements DialogInterface.OnClickListener {
   public final WidgetConfigureBinding views;
   public final PreferenceStore appPrefs;
   public final SortDialog owner;

   public SortConfirmListener(WidgetConfigureBinding views, PreferenceStore appPrefs, SortDialog owner) {
      this.views = views;
      this.appPrefs = appPrefs;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int checkedId = ((RadioGroup)this.views.sortOptions).getCheckedRadioButtonId();
      // AGE is the fallback. It covers the sort_by_age button and also the case where no button is
      // checked (id -1).
      MeasurementType type = MeasurementType.AGE;
      if (checkedId == R.id.sort_by_bmi) {
         type = MeasurementType.PCT_BMI;
      } else if (checkedId == R.id.sort_by_name) {
         type = MeasurementType.NAME;
      } else if (checkedId == R.id.sort_by_weight) {
         type = MeasurementType.PCT_WEIGHT;
      }

      // Any direction other than sort_ascending counts as descending, including when no button is
      // checked.
      boolean ascending = ((RadioGroup)this.views.sortDirection).getCheckedRadioButtonId() == R.id.sort_ascending;
      PreferenceStore prefs = this.appPrefs;
      int selection = type.code;
      // A descending order is stored as a negative code.
      if (!ascending) {
         // For example, a type code of 2 sorted descending is stored as -2.
         selection = -1 * selection;
      }

      prefs.putInt("com.growthtracker.CHILD_SORT_METHOD", selection, true);
      ChildListViewModel model = this.owner.viewModel;
      if (model != null) {
         model.setSortMethod(type, ascending);
         ApplyTransformLambda transform = new ApplyTransformLambda(model, type);
         // The transform runs as a coroutine in the view model's scope, so it is cancelled along
         // with that model.
         BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)((scope, cont) -> transform.invoke((Continuation) cont)));
      }

      dialog.dismiss();
   }
}
