/*
 * Observes LiveData for an EditMeasurement screen, with kind choosing which stream it handles.
 * Kind 0 takes LoadState values and moves the form between its progress and ready states. At the
 * third state it shows a database error or closes the screen, depending on whether the view model
 * holds an error message. Any other kind takes a MeasurementDraft and copies its date, height,
 * weight, head, notes, arm and name into the form's text fields. It then applies any weight, head
 * and height units that are set and finally sets the view model's chartLiveData to null.
 */
package app.chart2;

import androidx.lifecycle.Observer;

import app.growth.AppUtils;
import app.growth.MeasurementDraft;
import app.viewmodel.AddMeasurementViewModel;
import growth.chart.LoadState;
import growth.chart.MeasureUnit;

import com.syterel.childgrowthtracker.ui.EditMeasurement;
import com.google.android.material.textfield.TextInputEditText;

import databinding.MeasurementFormBinding;

public final class EditMeasurementObserver implements Observer {
    public final int kind;
    public final EditMeasurement measurement;

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        EditMeasurement editMeasurement = this.measurement;
        // flag holds 1 and stands for true in the int comparisons below.
        int flag = 1;
        switch (kind) {
            case 0: {
                LoadState loadState = (LoadState) obj;
                int requestCode = EditMeasurement.requestCode;
                AppUtils.checkParameterNotNull(editMeasurement, "this$0");
                AppUtils.checkParameterNotNull(loadState, "loadingState");
                // Only ordinals 0, 1 and 2 lead to any action; any later LoadState constant falls
                // through and leaves the form unchanged.
                int ordinal = loadState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != flag) {
                        try {
                            // The outcome is acted on only while the activity is not finishing, so
                            // a screen already closing neither shows an error nor closes again.
                            if (ordinal == 2 && !editMeasurement.isFinishing()) {
                                AddMeasurementViewModel addMeasurementViewModel = editMeasurement.viewModel;
                                if (addMeasurementViewModel == null) {
                                    AppUtils.throwUninitialized("viewModel");
                                    throw null;
                                }
                                // Any non-empty errorMessage, even one character long, counts as
                                // failure and shows the database error. An empty one counts as
                                // success and closes the screen.
                                if ((addMeasurementViewModel.errorMessage.length() <= 0 ? 0 : flag) != 0) {
                                    androidx.lifecycle.AppUtils.showDatabaseError(editMeasurement);
                                } else {
                                    editMeasurement.closeScreen();
                                }
                            }
                        } catch (IllegalStateException unused) {
                            // the activity may no longer be in a state to react
                        }
                    } else {
                        // At ordinal 1 the progress bar is removed (8 is View.GONE) and
                        // showLoading receives true. At ordinal 0, below, the bar is shown (0 is
                        // View.VISIBLE) and showLoading receives false, so the two states always
                        // pass opposite values.
                        MeasurementFormBinding viewBindingHolder = editMeasurement.binding;
                        if (viewBindingHolder == null) {
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        viewBindingHolder.progressBar.setVisibility(8);
                        editMeasurement.showLoading(true);
                    }
                } else {
                    // Ordinal 0 is the first state delivered; the binding must already exist or
                    // throwUninitialized reports it.
                    MeasurementFormBinding viewBindingHolder2 = editMeasurement.binding;
                    if (viewBindingHolder2 == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    viewBindingHolder2.progressBar.setVisibility(0);
                    editMeasurement.showLoading(false);
                }
                return;
            }
            default: {
                MeasurementDraft measurementDraft = (MeasurementDraft) obj;
                int requestCode = EditMeasurement.requestCode;
                AppUtils.checkParameterNotNull(editMeasurement, "this$0");
                // A null draft is ignored and every field keeps its current text.
                if (measurementDraft != null) {
                    MeasurementFormBinding viewBindingHolder3 = editMeasurement.binding;
                    // The binding is reread and checked before each field. If it is null at any
                    // step, the copy stops there, and the fields already filled keep their new
                    // text.
                    if (viewBindingHolder3 != null) {
                        ((TextInputEditText) viewBindingHolder3.dateInput).setText(measurementDraft.date);
                        MeasurementFormBinding viewBindingHolder4 = editMeasurement.binding;
                        if (viewBindingHolder4 != null) {
                            ((TextInputEditText) viewBindingHolder4.heightInput).setText(measurementDraft.height);
                            MeasurementFormBinding viewBindingHolder5 = editMeasurement.binding;
                            if (viewBindingHolder5 != null) {
                                ((TextInputEditText) viewBindingHolder5.weightInput).setText(measurementDraft.weight);
                                MeasurementFormBinding viewBindingHolder6 = editMeasurement.binding;
                                if (viewBindingHolder6 != null) {
                                    ((TextInputEditText) viewBindingHolder6.headInput).setText(measurementDraft.head);
                                    MeasurementFormBinding viewBindingHolder7 = editMeasurement.binding;
                                    if (viewBindingHolder7 != null) {
                                        ((TextInputEditText) viewBindingHolder7.notesInput).setText(measurementDraft.notes);
                                        MeasurementFormBinding viewBindingHolder8 = editMeasurement.binding;
                                        if (viewBindingHolder8 != null) {
                                            ((TextInputEditText) viewBindingHolder8.armInput).setText(measurementDraft.arm);
                                            MeasurementFormBinding viewBindingHolder9 = editMeasurement.binding;
                                            if (viewBindingHolder9 != null) {
                                                ((TextInputEditText) viewBindingHolder9.nameInput).setText(measurementDraft.name);
                                                // A NONE unit is skipped and the screen keeps its
                                                // current unit; any other unit is applied with true
                                                // as the second argument.
                                                MeasureUnit measureUnit = measurementDraft.weightUnit;
                                                if (measureUnit != MeasureUnit.NONE) {
                                                    editMeasurement.setWeightUnit(measureUnit, true);
                                                }
                                                MeasureUnit measureUnit2 = measurementDraft.headUnit;
                                                if (measureUnit2 != MeasureUnit.NONE) {
                                                    editMeasurement.setHeadUnit(measureUnit2, true);
                                                }
                                                // Units are applied in the order weight, head,
                                                // height, after all seven text fields are filled.
                                                MeasureUnit measureUnit3 = measurementDraft.heightUnit;
                                                if (measureUnit3 != MeasureUnit.NONE) {
                                                    editMeasurement.setHeightUnit(measureUnit3, true);
                                                }
                                                AddMeasurementViewModel addMeasurementViewModel2 = editMeasurement.viewModel;
                                                if (addMeasurementViewModel2 != null) {
                                                    // chartLiveData is cleared only after every field
                                                    // and unit is in place, and only when the view model
                                                    // is present.
                                                    addMeasurementViewModel2.chartLiveData.setValue(null);
                                                    return;
                                                }
                                                AppUtils.throwUninitialized("viewModel");
                                                throw null;
                                            }
                                            AppUtils.throwUninitialized("binding");
                                            throw null;
                                        }
                                        AppUtils.throwUninitialized("binding");
                                        throw null;
                                    }
                                    AppUtils.throwUninitialized("binding");
                                    throw null;
                                }
                                AppUtils.throwUninitialized("binding");
                                throw null;
                            }
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                return;
            }
        }
    }

    public EditMeasurementObserver(EditMeasurement editMeasurement2, int kind) {
        this.kind = kind;
        this.measurement = editMeasurement2;
    }
}
