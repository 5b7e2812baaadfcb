/*
 * Handles every tap on the add-child screen through one listener class, whose action code is fixed
 * in the constructor and selects the branch. Most branches read or write fields on the activity's
 * ChildDetailViewModel: clearing and rotating the photo, resetting the birthday and due date, and
 * handling a photo tap. Rotations run as jobs in the view model's scope on its dispatcher instead
 * of in the click handler. Confirmation and due-date choices appear as alert dialogs whose answers
 * go to AddChildAction instances with codes 0 to 3. The birthday picker reports its choice through
 * PickerClickListener wrapping DateSelectionAction.
 */
package app.chart2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.AddChild;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.MessageFormat;

import app.viewmodel.ChildDetailViewModel;
import app.viewmodel.RotateBitmapTask;
import app.chart3.DatePickers;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.dialog.PhotoDisplayDialog;
import databinding.AddChildBinding;
import androidx.lifecycle.ViewModelKt;
import app.growth.AppUtils;

/**
 * Action picks the control. 0 clears the photo, 1 and 2 rotate it, 3 clears the birthday (back
 * to today, not set), and 4 clears the due date. 5 opens the birthday picker, 6 opens the due-date method dialog,
 * and any other value handles a photo tap.
 */
public final class AddChildClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each instance always runs the same branch and each control needs
     * its own instance.
     */
    public final int action;
    /**
     * Every branch checks this activity for null and then uses its view model, strings, focus or
     * fragment manager.
     */
    public final AddChild activity;

    public AddChildClickListener(AddChild addChild, int action) {
        this.action = action;
        this.activity = addChild;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InputMethodManager inputMethodManager;
        int action = this.action;
        AddChild activity = this.activity;
        switch (action) {
            case 0: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                // With isPendingSave set, nothing is cleared here. The dialog is shown and the
                // method returns, the yes answer goes to AddChildAction code 0, and the no answer
                // goes to a callback that does nothing.
                if (activity.getViewModel().isPendingSave) {
                    AddChildBinding binding = activity.binding;
                    // A null binding makes throwUninitialized throw, and the throw null after it
                    // keeps this branch from falling through.
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    String name = String.valueOf(binding.nameInput.getText());
                    String title = activity.getString(R.string.confirm_delete);
                    AppUtils.checkNotNullWithSuffix(title, "getString(R.string.confirm_delete)");
                    // The name typed into the input field is passed as argument 0 of the
                    // delete_photo pattern, and MessageFormat treats single quotes in that pattern
                    // as escapes.
                    String message = MessageFormat.format(activity.getString(R.string.delete_photo), name);
                    AppUtils.checkNotNullWithSuffix(message, "format(getString(R.string.delete_photo), name)");
                    String yes = activity.getString(R.string.yes);
                    AppUtils.checkNotNullWithSuffix(yes, "getString(R.string.yes)");
                    String no = activity.getString(R.string.no);
                    AppUtils.checkNotNullWithSuffix(no, "getString(R.string.no)");
                    androidx.lifecycle.AppUtils.showAlertDialog(activity, title, message, yes, no, new AddChildAction(activity, 0), () -> kotlin.Unit.INSTANCE, false, 1);
                    return;
                }
                // Without a pending save the photo is cleared at once, with no confirmation.
                ChildDetailViewModel viewModel = activity.getViewModel();
                viewModel.photoFile = null;
                viewModel.photo = null;
                // shouldSavePhoto takes the record's overall isPendingSave value rather than a
                // fixed true or false.
                viewModel.shouldSavePhoto = viewModel.isPendingSave;
                // The fields are nulled before setValue, so any observer that setValue runs
                // already sees no photo and no file.
                viewModel.photoLiveData.setValue(null);
                return;
            }
            case 1: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                ChildDetailViewModel viewModel = activity.getViewModel();
                // The 90-degree rotation runs as a job in viewModelScope, so it is cancelled if
                // the view model is cleared before it finishes.
                AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, new RotateBitmapTask(viewModel, 90, null), 2);
                return;
            }
            case 2: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                ChildDetailViewModel viewModel = activity.getViewModel();
                // 270 degrees equals -90, so this turns the photo the opposite way to action 1.
                AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, new RotateBitmapTask(viewModel, 270, null), 2);
                return;
            }
            case 3: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                ChildDetailViewModel viewModel = activity.getViewModel();
                CalendarDate.Companion.getClass();
                // The same today value goes to referenceDate and, when no due date is set, to
                // selectedDate.
                CalendarDate today = DateFactory.today();
                viewModel.referenceDate = today;
                // The birthday is no longer set, and below its text is cleared.
                viewModel.dateSet = false;
                // If no due date is set, it follows the birthday. A due date from gestational
                // age has lost its birthday and is cleared; a due date entered directly is kept.
                if (!viewModel.hasDueDate) {
                    viewModel.selectedDate = today;
                } else if (viewModel.hasPendingAge) {
                    viewModel.reset();
                }
                // An empty string, not null, is what clears the text.
                viewModel.firstDateText.setValue("");
                return;
            }
            case 4:
                AppUtils.checkParameterNotNull(activity, "this$0");
                // Clears the due date with the same reset() that action 3 uses for a due date
                // derived from gestational age.
                activity.getViewModel().reset();
                return;
            case 5: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                // The picker opens at referenceDate, which is today after action 3 has run.
                MaterialDatePicker picker = DatePickers.createDatePicker(activity.getViewModel().referenceDate);
                picker.addOnPositiveButtonClickListener(new PickerClickListener(new DateSelectionAction(activity, 1), 0));
                // Hides the soft keyboard of whichever view holds focus before the picker appears.
                // With no focused view, or when the system service is not an InputMethodManager,
                // the picker is still shown.
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    Object systemService = activity.getSystemService("input_method");
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    } else {
                        inputMethodManager = null;
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // The tag names the picker fragment inside the support FragmentManager.
                picker.show(activity.getSupportFragmentManager(), "birthdayDatePicker");
                return;
            }
            case 6: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                // Hides the keyboard the same way as action 5, this time before the method dialog.
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    Object systemService = activity.getSystemService("input_method");
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    } else {
                        inputMethodManager = null;
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                String title = activity.getString(R.string.due_date_selection_method);
                AppUtils.checkNotNullWithSuffix(title, "getString(R.string.due_date_selection_method)");
                String message = activity.getString(R.string.due_date_selection_msg);
                AppUtils.checkNotNullWithSuffix(message, "getString(R.string.due_date_selection_msg)");
                String dateOption = activity.getString(R.string.date);
                AppUtils.checkNotNullWithSuffix(dateOption, "getString(R.string.date)");
                String gestationalAgeOption = activity.getString(R.string.gestational_age);
                AppUtils.checkNotNullWithSuffix(gestationalAgeOption, "getString(R.string.gestational_age)");
                // The date option is paired with AddChildAction code 1 and the gestational-age
                // option with code 2.
                androidx.lifecycle.AppUtils.showAlertDialog(activity, title, message, dateOption, gestationalAgeOption, new AddChildAction(activity, 1), new AddChildAction(activity, 2), true, 0);
                return;
            }
            default:
                AppUtils.checkParameterNotNull(activity, "this$0");
                // Photo taps do nothing unless isFirstVisit is set.
                if (activity.getViewModel().isFirstVisit) {
                    AddChildAction addChildAction = new AddChildAction(activity, 3);
                    boolean hasPhoto = false;
                    if (activity.getViewModel().photo != null) {
                        hasPhoto = true;
                    }
                    // When a photo is present it is shown in PhotoDisplayDialog; when there is
                    // none, AddChildAction code 3 runs directly.
                    if (hasPhoto) {
                        PhotoDisplayDialog.Companion.getClass();
                        PhotoDisplayDialog photoDisplayDialog = new PhotoDisplayDialog();
                        photoDisplayDialog.photo = activity.getViewModel().photo;
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        AppUtils.checkNotNullWithSuffix(supportFragmentManager, "supportFragmentManager");
                        // If show throws IllegalStateException, as a fragment transaction does
                        // after the activity state is saved, or ClassCastException, the tap is
                        // dropped with no dialog.
                        try {
                            photoDisplayDialog.show(supportFragmentManager, "PhotoDisplay");
                            return;
                        } catch (ClassCastException ignored) {
                            return;
                        } catch (IllegalStateException ignored) {
                            return;
                        }
                    } else {
                        addChildAction.invoke();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
