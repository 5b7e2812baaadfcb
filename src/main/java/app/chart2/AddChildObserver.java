/*
 * Observes values for the AddChild screen, and the variant number chosen at construction decides
 * both the value's type and the reaction. Variant 0 handles LoadState: it toggles inputs and the
 * progress view and, once loading finishes, either shows a database error or leaves the screen.
 * Variant 1 shows the chosen photo or a placeholder, variant 2 fills the form from a loaded Child,
 * variants 3 and 4 copy birth and due date strings into their inputs, and any other variant
 * rewrites the due date hint. Each branch reads addChild.binding and ends in an exception if it is
 * still null, so values must only arrive after the binding is set.
 */
package app.chart2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import databinding.AddChildBinding;
import app.drawable.compat.PhotoDrawable;
import app.growth.AppUtils;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.ui.AddChild;
import com.syterel.childgrowthtracker.ui.ViewMeasurements;
import com.google.android.material.textfield.TextInputLayout;

import growth.chart.ChildRecord;
import growth.chart.LoadState;

import java.text.MessageFormat;

public final class AddChildObserver implements Observer {
  /**
   * Fixes which branch of onChanged runs and what type obj is cast to. Pairing this observer with
   * LiveData of another type gives a ClassCastException.
   */
  public final int variant;
  public final AddChild host;

  public AddChildObserver(AddChild addChild, int i) {
    this.variant = i;
    this.host = addChild;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    int i = this.variant;
    AddChild addChild = this.host;
    boolean z = true;
    switch (i) {
      case 0:
        LoadState loadState = (LoadState) obj;
        int i2 = AddChild.REQUEST_CODE;
        AppUtils.checkParameterNotNull(addChild, "this$0");
        AppUtils.checkParameterNotNull(loadState, "loadingState");
        // The branches depend on LoadState's constant order. Ordinal 0 disables inputs and shows
        // progress, ordinal 1 re-enables inputs and hides progress, ordinal 2 finishes the load,
        // and any other ordinal is ignored. Reordering the enum changes this behaviour.
        int ordinal = loadState.ordinal();
        if (ordinal == 0) {
          addChild.setInputsEnabled(false);
          AddChildBinding viewBindingHolder0 = addChild.binding;
          if (viewBindingHolder0 == null) {
            // This path always ends in an exception: either throwUninitialized throws or the
            // following throw null does. The same pattern guards every binding read below.
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          viewBindingHolder0.progressView.setVisibility(0);
          return;
        }
        View view = null;
        if (ordinal != 1) {
          if (ordinal != 2) {
            return;
          }
          AddChildBinding viewBindingHolder = addChild.binding;
          if (viewBindingHolder == null) {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          // Visibility 4 is INVISIBLE, so the progress view keeps its layout space, unlike the 8
          // (GONE) used for ordinal 1.
          viewBindingHolder.progressView.setVisibility(4);
          // If the activity is already finishing, nothing more is done, so it is not finished
          // twice and no second screen is started.
          if (!addChild.isFinishing()) {
            // z remains true only when errorMessage is non-empty. In that case the database error
            // is shown and the screen stays open.
            if (addChild.viewModel().errorMessage.length() <= 0) {
              z = false;
            }
            if (!z) {
              // With no selected child, an empty childId just closes the screen. A non-empty
              // childId opens ViewMeasurements for that id first. With a selected child, the
              // screen simply finishes.
              if (!addChild.viewModel().hasSelectedChild) {
                if (addChild.viewModel().childId.length() == 0) {
                  // An IllegalStateException from finish is swallowed, so the observer returns
                  // quietly.
                  try {
                    addChild.finish();
                    return;
                  } catch (IllegalStateException unused) {
                    return;
                  }
                }
                Intent intent = new Intent(addChild, ViewMeasurements.class);
                // The extra key must match the key the ViewMeasurements screen reads to find the
                // child.
                intent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", addChild.viewModel().childId);
                addChild.startActivity(intent);
                addChild.finish();
                return;
              }
              try {
                addChild.finish();
                return;
              } catch (IllegalStateException unused2) {
                return;
              }
            }
            androidx.lifecycle.AppUtils.showDatabaseError(addChild);
            return;
          }
          return;
        }
        addChild.setInputsEnabled(true);
        AddChildBinding viewBindingHolder2 = addChild.binding;
        if (viewBindingHolder2 != null) {
          view = viewBindingHolder2.progressView;
        } else {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
        // Visibility 8 is GONE, so the hidden progress view also gives up its layout space.
        view.setVisibility(8);
        return;
      case 1:
        PhotoDrawable photoDrawable = (PhotoDrawable) obj;
        int i3 = AddChild.REQUEST_CODE;
        AppUtils.checkParameterNotNull(addChild, "this$0");
        // Photo updates are applied only while isFirstVisit is true; otherwise they are ignored.
        if (addChild.viewModel().isFirstVisit) {
          if (photoDrawable == null) {
            AddChildBinding photoHolder = addChild.binding;
            if (photoHolder == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            // A null drawable shows the take-photo placeholder with visibility 4 (INVISIBLE). A
            // real drawable is shown with 0 (VISIBLE). That value is then passed to
            // setPhotoVisibility.
            photoHolder.photoView.setImageResource(R.drawable.ic_take_photo);
            i2 = 4;
          } else {
            AddChildBinding photoHolder2 = addChild.binding;
            if (photoHolder2 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            photoHolder2.photoView.setImageDrawable(photoDrawable);
            i2 = 0;
          }
          addChild.setPhotoVisibility(i2);
          return;
        }
        return;
      case 2:
        Child child = (Child) obj;
        int i4 = AddChild.REQUEST_CODE;
        AppUtils.checkParameterNotNull(addChild, "this$0");
        // A null child does nothing, which lets the null posted at the end of this branch pass
        // harmlessly.
        if (child != null) {
          AddChildBinding viewBindingHolder3 = addChild.binding;
          if (viewBindingHolder3 == null) {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          TextView textView = viewBindingHolder3.nameInput;
          ChildRecord childRecord = child.info;
          textView.setText(childRecord.name);
          AddChildBinding viewBindingHolder4 = addChild.binding;
          if (viewBindingHolder4 == null) {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          viewBindingHolder4.notesInput.setText(childRecord.notes);
          // Only sex value 1 checks the male button; any other value, including unexpected ones,
          // checks the female button.
          if (childRecord.sex == 1) {
            AddChildBinding viewBindingHolder5 = addChild.binding;
            if (viewBindingHolder5 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            viewBindingHolder5.genderGroup.check(R.id.gender_male);
          } else {
            AddChildBinding viewBindingHolder6 = addChild.binding;
            if (viewBindingHolder6 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            viewBindingHolder6.genderGroup.check(R.id.gender_female);
          }
          // The female flag comes from isFemale, separately from the sex check above. When it is
          // false, the birth order, photo, gestational age, due date and parent rows are all
          // hidden.
          boolean isFemale = child.isFemale();
          addChild.female = isFemale;
          if (!isFemale) {
            AddChildBinding viewBindingHolder7 = addChild.binding;
            if (viewBindingHolder7 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            viewBindingHolder7.birthOrderRow.setVisibility(8);
            AddChildBinding viewBindingHolder8 = addChild.binding;
            if (viewBindingHolder8 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            viewBindingHolder8.photoView.setVisibility(8);
            AddChildBinding viewBindingHolder9 = addChild.binding;
            if (viewBindingHolder9 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            viewBindingHolder9.gestationalAgeRow.setVisibility(8);
            AddChildBinding viewBindingHolder10 = addChild.binding;
            if (viewBindingHolder10 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            viewBindingHolder10.dueRow.setVisibility(8);
            AddChildBinding viewBindingHolder11 = addChild.binding;
            if (viewBindingHolder11 == null) {
              AppUtils.throwUninitialized("binding");
              throw null;
            }
            viewBindingHolder11.parentRow.setVisibility(8);
          }
          // Posting null back to selectedChild consumes the loaded child, so the form is filled
          // once for each child posted.
          addChild.viewModel().selectedChild.setValue(null);
          return;
        }
        return;
      case 3:
        String str = (String) obj;
        int i5 = AddChild.REQUEST_CODE;
        AppUtils.checkParameterNotNull(addChild, "this$0");
        AppUtils.checkParameterNotNull(str, "bd");
        AddChildBinding birthDateHolder = addChild.binding;
        if (birthDateHolder == null) {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
        birthDateHolder.birthDateInput.setText(str);
        AddChildBinding viewBindingHolder12 = addChild.binding;
        if (viewBindingHolder12 == null) {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
        TextInputLayout textInputLayout = viewBindingHolder12.birthDateLayout;
        // The clear icon shows only when the date text is non-empty; an empty string hides it.
        if (str.length() <= 0) {
          z = false;
        }
        textInputLayout.setEndIconVisible(z);
        return;
      case 4:
        String str2 = (String) obj;
        int i6 = AddChild.REQUEST_CODE;
        AppUtils.checkParameterNotNull(addChild, "this$0");
        AppUtils.checkParameterNotNull(str2, "dd");
        AddChildBinding dueDateHolder = addChild.binding;
        if (dueDateHolder == null) {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
        dueDateHolder.dueDateInput.setText(str2);
        AddChildBinding viewBindingHolder13 = addChild.binding;
        if (viewBindingHolder13 == null) {
          AppUtils.throwUninitialized("binding");
          throw null;
        }
        TextInputLayout textInputLayout2 = viewBindingHolder13.dueDateLayout;
        // As with the birth date, the due date's end icon is hidden when the string is empty and
        // shown otherwise.
        if (str2.length() <= 0) {
          z = false;
        }
        textInputLayout2.setEndIconVisible(z);
        return;
      default:
        String str3 = (String) obj;
        int i7 = AddChild.REQUEST_CODE;
        AppUtils.checkParameterNotNull(addChild, "this$0");
        AppUtils.checkParameterNotNull(str3, "dd");
        String string = addChild.getString(R.string.due_date);
        AppUtils.checkNotNullWithSuffix(string, "getString(R.string.due_date)");
        // Here z ends up true only when str3 is empty, the opposite of the variant 3 and 4 tests.
        if (str3.length() != 0) {
          z = false;
        }
        if (z) {
          AddChildBinding viewBindingHolder14 = addChild.binding;
          if (viewBindingHolder14 == null) {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          // An empty string leaves the hint as the plain due date label.
          viewBindingHolder14.dueDateLayout.setHint(string);
          return;
        } else {
          AddChildBinding viewBindingHolder15 = addChild.binding;
          if (viewBindingHolder15 == null) {
            AppUtils.throwUninitialized("binding");
            throw null;
          }
          // MessageFormat fills argument {0} with the due date label and {1} with str3 in the
          // due_date_with_age pattern.
          viewBindingHolder15.dueDateLayout.setHint(MessageFormat.format(addChild.getString(R.string.due_date_with_age), string, str3));
          return;
        }
    }
  }
}
