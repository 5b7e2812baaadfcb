/*
 * A no-argument function over an EditMeasurement screen that either performs an action or returns
 * unit labels, chosen by kind. Kinds 0 and 3 run performAction and return Unit. Kind 1, kind 2 and
 * any other value return a new list of display labels for the screen's head, height or weight
 * units respectively. Each list follows the order of the screen's unit collection, with one label
 * per unit.
 */
package app.chart2;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.EditMeasurement;

import java.util.ArrayList;

import app.growth.AppUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.viewmodel.AddMeasurementViewModel;
import growth.chart.MeasureUnit;

import kotlin.jvm.functions.Function0;

public final class EditMeasurementProvider extends Lambda implements Function0 {
    public final int kind;
    public final EditMeasurement measurement;

    /**
     * Kind 1 uses each head unit's own label. For height, IN becomes the ft and inch strings
     * joined by a slash; for the default weight case, LB becomes the lb and oz strings joined the
     * same way. Every other unit keeps getLabel. For example, weight units holding some unit and
     * then LB give two labels: that unit's getLabel, then "lb/oz" built from the localized
     * strings.
     */
    public final ArrayList unitLabels() {
        switch (this.kind) {
            case 1: {
                ArrayList arrayList = new ArrayList();
                for (MeasureUnit label : this.measurement.headUnits) {
                    arrayList.add(label.getLabel());
                }
                return arrayList;
            }
            case 2: {
                ArrayList arrayList2 = new ArrayList();
                for (MeasureUnit measureUnit : this.measurement.heightUnits) {
                    String label2 = measureUnit == MeasureUnit.IN ? this.measurement.getString(R.string.ft) + "/" + this.measurement.getString(R.string.inch) : measureUnit.getLabel();
                    arrayList2.add(label2);
                }
                return arrayList2;
            }
            default: {
                ArrayList arrayList3 = new ArrayList();
                for (MeasureUnit measureUnit2 : this.measurement.weightUnits) {
                    String string = measureUnit2 == MeasureUnit.LB ? this.measurement.getString(R.string.lb) + "/" + this.measurement.getString(R.string.oz) : measureUnit2.getLabel();
                    arrayList3.add(string);
                }
                return arrayList3;
            }
        }
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 3 both go to performAction, whose own switch then tells them apart.
        switch (this.kind) {
            case 0:
                performAction();
                return Unit.INSTANCE;
            case 1:
                return unitLabels();
            case 2:
                return unitLabels();
            case 3:
                performAction();
                return Unit.INSTANCE;
            default:
                return unitLabels();
        }
    }

    public EditMeasurementProvider(EditMeasurement editMeasurement, int kind) {
        super(0);
        this.kind = kind;
        this.measurement = editMeasurement;
    }

    /**
     * Kind 0 calls removeMeasurement with the view model's child and measurement ids and then
     * closes. Every other kind, which from invoke is only 3, just closes.
     */
    public final void performAction() {
        switch (this.kind) {
            case 0:
                // The view model must be set; otherwise throwUninitialized reports it and nothing
                // is removed or closed.
                AddMeasurementViewModel addMeasurementViewModel = this.measurement.viewModel;
                if (addMeasurementViewModel != null) {
                    addMeasurementViewModel.growthRepository.removeMeasurement(addMeasurementViewModel.childId, addMeasurementViewModel.measurementId);
                    // The screen closes right after the removal call returns, with no check of its
                    // outcome here.
                    this.measurement.closeScreen();
                    return;
                }
                AppUtils.throwUninitialized("viewModel");
                throw null;
            default:
                EditMeasurement editMeasurement = this.measurement;
                int requestCode = EditMeasurement.requestCode;
                editMeasurement.closeScreen();
                return;
        }
    }
}
