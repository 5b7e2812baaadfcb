/*
 * Builds the sort dialog for the child list. One radio group chooses the sort key (name, age,
 * weight or BMI) and another chooses ascending or descending order. Both groups are pre-checked
 * from the attached ChildListViewModel. The Sort button hands the bound views, the default_prefs
 * store and this dialog to SortConfirmListener, which reads them when pressed. When no view model
 * is set, isHeadless makes the base class close the dialog instead of showing it.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.databinding.WidgetConfigureBinding;
import app.growth.AppUtils;
import app.growth.MeasurementType;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;
import app.viewmodel.ChildListViewModel;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SortDialog extends BaseDialogFragment {
   @Nullable
   public ChildListViewModel viewModel;
   @NotNull
   public static final SortDialogCompanion Companion = new SortDialogCompanion();

   @Override
   public final void buildDialog(@NotNull FragmentActivity activity, @NotNull MaterialAlertDialogBuilder b, @Nullable Bundle args) {
      View v = activity.getLayoutInflater().inflate(R.layout.sort_dialog, (ViewGroup)null, false);
      // missingId always holds the id of the view being looked up, so a failed lookup anywhere in
      // the chain throws with that id's name.
      int missingId = R.id.divider_sort;
      View divider = ViewBindings.findChildViewById(v, R.id.divider_sort);
      if (divider != null) {
         missingId = R.id.sort_ascending;
         RadioButton ascRadio = (RadioButton)ViewBindings.findChildViewById(v, R.id.sort_ascending);
         if (ascRadio != null) {
            missingId = R.id.sort_by_age;
            RadioButton ageRadio = (RadioButton)ViewBindings.findChildViewById(v, R.id.sort_by_age);
            if (ageRadio != null) {
               missingId = R.id.sort_by_bmi;
               RadioButton bmiRadio = (RadioButton)ViewBindings.findChildViewById(v, R.id.sort_by_bmi);
               if (bmiRadio != null) {
                  missingId = R.id.sort_by_name;
                  RadioButton nameRadio = (RadioButton)ViewBindings.findChildViewById(v, R.id.sort_by_name);
                  if (nameRadio != null) {
                     missingId = R.id.sort_by_weight;
                     RadioButton weightRadio = (RadioButton)ViewBindings.findChildViewById(v, R.id.sort_by_weight);
                     if (weightRadio != null) {
                        missingId = R.id.sort_descending;
                        RadioButton descRadio = (RadioButton)ViewBindings.findChildViewById(v, R.id.sort_descending);
                        if (descRadio != null) {
                           missingId = R.id.sort_direction;
                           RadioGroup directionGroup = (RadioGroup)ViewBindings.findChildViewById(v, R.id.sort_direction);
                           if (directionGroup != null) {
                              missingId = R.id.sort_direction_title;
                              TextView directionTitle = (TextView)ViewBindings.findChildViewById(v, R.id.sort_direction_title);
                              if (directionTitle != null) {
                                 missingId = R.id.sort_options;
                                 RadioGroup sortGroup = (RadioGroup)ViewBindings.findChildViewById(v, R.id.sort_options);
                                 if (sortGroup != null) {
                                    ScrollView root = (ScrollView)v;
                                    // Bundles the looked-up views so SortConfirmListener can read
                                    // the checked radio buttons later.
                                    WidgetConfigureBinding views = new WidgetConfigureBinding(root, divider, ascRadio, ageRadio, bmiRadio, nameRadio, weightRadio, descRadio, directionGroup, directionTitle, sortGroup);
                                    // Without a model, or when the model has no sort method, the
                                    // dialog starts on NAME.
                                    MeasurementType type = this.viewModel != null ? this.viewModel.getSortMethod() : null;
                                    if (type == null) {
                                       type = MeasurementType.NAME;
                                    }
                                    // Ascending is assumed when there is no model.
                                    boolean ascending = this.viewModel != null ? this.viewModel.getSortAscendingFlag() : true;
                                    // This same store is passed on, so the confirm step writes the
                                    // chosen sort to default_prefs.
                                    PreferenceStore appPrefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
                                    // Maps the enum ordinal to its button: 0 name, 1 age, 2
                                    // weight, 3 BMI. Any other ordinal leaves the group unchecked,
                                    // which SortConfirmListener then reads as AGE.
                                    switch (type.ordinal()) {
                                       case 0:
                                          sortGroup.check(R.id.sort_by_name);
                                          break;
                                       case 1:
                                          sortGroup.check(R.id.sort_by_age);
                                          break;
                                       case 2:
                                          sortGroup.check(R.id.sort_by_weight);
                                          break;
                                       case 3:
                                          sortGroup.check(R.id.sort_by_bmi);
                                    }

                                    // The direction group always gets exactly one button checked.
                                    directionGroup.check(ascending ? R.id.sort_ascending : R.id.sort_descending);
                                    b.setView(root);
                                    // The listener holds this dialog rather than the model, so it
                                    // reads viewModel when the button is pressed, not when the
                                    // dialog is built.
                                    b.setPositiveButton(R.string.sort, new SortConfirmListener(views, appPrefs, this));
                                    b.setNegativeButton(R.string.cancel, new DismissClickListener(5));
                                    b.setTitle(R.string.sort_children);
                                    return;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = v.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final boolean isHeadless() {
      // A null viewModel leaves nothing to sort, so BaseDialogFragment closes the dialog as soon
      // as it is created.
      return this.viewModel == null;
   }
}
