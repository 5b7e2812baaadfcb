/*
 * Serves as a one-argument callback for the measurement editing screen, and the integer given at
 * construction decides what that argument is. With any nonzero code it takes a
 * MeasurementDialogInfo and shows either a generic alert, whose confirm action is an ActionRunner,
 * or a MeasAlertDialog built from the info's texts. When that MeasAlertDialog has a negative
 * button, a second instance with code 0 becomes its onResult and receives a Boolean. A true value
 * launches a save of the held GrowthRecord in the view model's coroutine scope. The screen and
 * record captured at construction are passed on unchanged, so the record saved is the one the
 * dialog was built for.
 */
package app.chart2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.syterel.childgrowthtracker.ui.EditMeasurement;

import java.util.Objects;

import app.auth.ActionRunner;
import app.dialog.MeasAlertDialog;
import app.dialog.MeasAlertDialogCompanion;
import app.growth.AppUtils;
import app.viewmodel.AddMeasurementViewModel;
import app.viewmodel.SaveMeasurementAction;
import model.AlertType;
import growth.chart.GrowthRecord;
import growth.chart.MeasurementDialogInfo;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditMeasurementCallback extends Lambda implements Function1 {
    /**
     * 0 expects a Boolean and any other value a MeasurementDialogInfo; an argument of the wrong
     * type ends in ClassCastException.
     */
    public final int kind;
    /**
     * Saved only when a kind-0 instance receives true; a nonzero instance only hands it on to the
     * nested kind-0 callback.
     */
    public final GrowthRecord measurement;
    public final EditMeasurement screen;

    public EditMeasurementCallback(EditMeasurement editMeasurement, GrowthRecord growthRecord, int kind) {
        super(1);
        this.kind = kind;
        this.screen = editMeasurement;
        this.measurement = growthRecord;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches return Unit, the value Kotlin callers expect from a Function1 that
        // produces no result.
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        GrowthRecord growthRecord = this.measurement;
        EditMeasurement editMeasurement = this.screen;
        switch (kind) {
            case 0:
                // A false result returns at once without saving; a null argument would throw
                // NullPointerException on unboxing.
                if (((Boolean) obj).booleanValue()) {
                    AddMeasurementViewModel addMeasurementViewModel = editMeasurement.viewModel;
                    if (addMeasurementViewModel != null) {
                        AppUtils.checkParameterNotNull(growthRecord, "meas");
                        // The save runs as a job in viewModelScope, so it is tied to the view
                        // model's lifetime rather than the screen's; SaveMeasurementAction
                        // receives the record and false.
                        AppUtils.launchJob(ViewModelKt.getViewModelScope(addMeasurementViewModel), null, (scope, cont) -> new SaveMeasurementAction(addMeasurementViewModel, growthRecord, false).invoke((Continuation) cont), 3);
                        return unit;
                    }
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                return unit;
            default:
                MeasurementDialogInfo measurementDialogInfo = (MeasurementDialogInfo) obj;
                AppUtils.checkParameterNotNull(measurementDialogInfo, "info");
                // reads the static field so that EditMeasurement is initialized
                int classInit = EditMeasurement.classInit;
                Objects.requireNonNull(editMeasurement);
                // Any alert type other than NONE, a forced alert or a needed confirmation routes
                // to the generic dialog. For example, alertType NONE with forceAlert false and
                // needsConfirmation true still goes there; only info with none of the three
                // reaches MeasAlertDialog.
                if (measurementDialogInfo.alertType != AlertType.NONE || measurementDialogInfo.forceAlert || measurementDialogInfo.needsConfirmation) {
                    // Confirm runs an ActionRunner with selector 3 holding the info and screen;
                    // the cancel lambda does nothing, and this path creates no kind-0 callback.
                    androidx.lifecycle.AppUtils.showAlertDialog(editMeasurement, measurementDialogInfo.title, measurementDialogInfo.message1, measurementDialogInfo.positiveButton, measurementDialogInfo.negativeButton, new ActionRunner(3, measurementDialogInfo, editMeasurement), () -> Unit.INSTANCE, false, 1);
                } else {
                    MeasAlertDialog measAlertDialog;
                    // An empty negative label selects the single-button dialog; negativeButton
                    // must not be null, or length() throws.
                    if (measurementDialogInfo.negativeButton.length() == 0) {
                        MeasAlertDialogCompanion measAlertDialogCompanion = MeasAlertDialog.Companion;
                        String positive = measurementDialogInfo.positiveButton;
                        String title = measurementDialogInfo.title;
                        String message1 = measurementDialogInfo.message1;
                        String message2 = measurementDialogInfo.message2;
                        String message3 = measurementDialogInfo.message3;
                        Bundle bundle = new Bundle();
                        Objects.requireNonNull(measAlertDialogCompanion);
                        AppUtils.checkParameterNotNull(positive, "pos");
                        AppUtils.checkParameterNotNull(title, "title");
                        AppUtils.checkParameterNotNull(message1, "m1");
                        AppUtils.checkParameterNotNull(message2, "m2");
                        AppUtils.checkParameterNotNull(message3, "m3");
                        measAlertDialog = new MeasAlertDialog();
                        bundle.putString("POSITIVE_BUTTON", positive);
                        // HAS_NEGATIVE_BUTTON is false, no NEGATIVE_BUTTON key is stored and no
                        // onResult is assigned, so this dialog never reaches this class's save
                        // path.
                        bundle.putBoolean("HAS_NEGATIVE_BUTTON", false);
                        bundle.putString("MESSAGE1", message1);
                        bundle.putString("MESSAGE2", message2);
                        bundle.putString("MESSAGE3", message3);
                        bundle.putString("TITLE", title);
                        measAlertDialog.setArguments(bundle);
                    } else {
                        MeasAlertDialogCompanion measAlertDialogCompanion = MeasAlertDialog.Companion;
                        String positive = measurementDialogInfo.positiveButton;
                        String negative = measurementDialogInfo.negativeButton;
                        String title = measurementDialogInfo.title;
                        String message1 = measurementDialogInfo.message1;
                        String message2 = measurementDialogInfo.message2;
                        String message3 = measurementDialogInfo.message3;
                        Bundle bundle = new Bundle();
                        Objects.requireNonNull(measAlertDialogCompanion);
                        AppUtils.checkParameterNotNull(positive, "pos");
                        AppUtils.checkParameterNotNull(negative, "neg");
                        AppUtils.checkParameterNotNull(title, "title");
                        AppUtils.checkParameterNotNull(message1, "m1");
                        AppUtils.checkParameterNotNull(message2, "m2");
                        AppUtils.checkParameterNotNull(message3, "m3");
                        measAlertDialog = new MeasAlertDialog();
                        bundle.putString("POSITIVE_BUTTON", positive);
                        // The two-button bundle also stores NEGATIVE_BUTTON; all other keys match
                        // the single-button bundle.
                        bundle.putBoolean("HAS_NEGATIVE_BUTTON", true);
                        bundle.putString("NEGATIVE_BUTTON", negative);
                        bundle.putString("MESSAGE1", message1);
                        bundle.putString("MESSAGE2", message2);
                        bundle.putString("MESSAGE3", message3);
                        bundle.putString("TITLE", title);
                        measAlertDialog.setArguments(bundle);
                        // The result goes to a kind-0 callback over the same screen and record,
                        // which saves only when it receives true.
                        measAlertDialog.onResult = new EditMeasurementCallback(editMeasurement, growthRecord, 0);
                    }
                    FragmentManager supportFragmentManager = editMeasurement.getSupportFragmentManager();
                    AppUtils.checkNotNullWithSuffix(supportFragmentManager, "supportFragmentManager");
                    // If show throws IllegalStateException or ClassCastException, the error is
                    // ignored, the dialog stays unshown, and Unit is returned as usual.
                    try {
                        measAlertDialog.show(supportFragmentManager, "showMeasAlert");
                    } catch (IllegalStateException ignored) {
                    } catch (ClassCastException ignored) {
                    }
                }
                return unit;
        }
    }
}
