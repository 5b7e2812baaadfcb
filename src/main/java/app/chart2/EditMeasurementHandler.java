/*
 * One-argument callback for the measurement editing screen, with the mode fixed at construction
 * choosing the action. Modes 0, 1 and 2 take an index and apply the weight, height or head unit at
 * that position through applyItem. Mode 3 takes a picked date in epoch milliseconds, stores it on
 * the view model and writes its formatted text into dateInput. Any other mode shows the argument
 * as a long toast.
 */
package app.chart2;

import android.widget.TextView;
import android.widget.Toast;

import com.syterel.childgrowthtracker.ui.EditMeasurement;
import com.google.android.material.textfield.TextInputEditText;

import databinding.MeasurementFormBinding;
import app.date.DateFactory;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import growth.chart.MeasureUnit;
import app.viewmodel.AddMeasurementViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

public final class EditMeasurementHandler extends Lambda implements Function1 {
    public final int mode;
    public final EditMeasurement measurement;

    /**
     * Called from invoke for modes 0 to 2 only. The index must lie within the chosen unit list, or
     * get throws. Every unit setter receives false.
     */
    public final void applyItem(int index) {
        int mode = this.mode;
        EditMeasurement editMeasurement = this.measurement;
        switch (mode) {
            case 0:
                editMeasurement.setWeightUnit((MeasureUnit) editMeasurement.weightUnits.get(index), false);
                return;
            case 1:
                editMeasurement.setHeightUnit((MeasureUnit) editMeasurement.heightUnits.get(index), false);
                return;
            default:
                editMeasurement.setHeadUnit((MeasureUnit) editMeasurement.headUnits.get(index), false);
                return;
        }
    }

    public EditMeasurementHandler(EditMeasurement editMeasurement, int mode) {
        // Passing 1 to Lambda declares an arity of one, which matches Function1.
        super(1);
        this.mode = mode;
        this.measurement = editMeasurement;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        EditMeasurement editMeasurement = this.measurement;
        switch (mode) {
            case 0:
                // Any boxed Number is accepted. intValue truncates a fractional value, so 1.9
                // becomes index 1.
                applyItem(((Number) obj).intValue());
                return unit;
            case 1:
                applyItem(((Number) obj).intValue());
                return unit;
            case 2:
                applyItem(((Number) obj).intValue());
                return unit;
            case 3: {
                Long epochTime = (Long) obj;
                MeasurementFormBinding binding = editMeasurement.binding;
                if (binding != null) {
                    TextView dateView = (TextInputEditText) binding.dateInput;
                    AddMeasurementViewModel viewModel = editMeasurement.viewModel;
                    if (viewModel != null) {
                        // A null epochTime throws here, before the date is read.
                        Intrinsics.checkNotNullExpressionValue(epochTime, "epochTime");
                        long millis = epochTime.longValue();
                        // The picked date arrives as UTC midnight
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        // The fields are read in UTC so that a UTC-midnight value keeps its day.
                        // Read in a zone behind UTC, it would fall on the previous day.
                        calendar.setTime(new Date(millis));
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from zero, so 1 is added. Example: 0 ms gives year
                        // 1970, month 0 + 1 = 1 and day 1.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // The new date is stored in defaultSettings and the same object is
                        // formatted with 2 and the view model's unitSystem for display.
                        dateView.setText((viewModel.defaultSettings = DateFactory.fromYmd(year, month, day)).format(2, viewModel.unitSystem));
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            default: {
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(message, "msg");
                // 1 is Toast.LENGTH_LONG. A null message throws above instead of showing an empty
                // toast.
                Toast.makeText(editMeasurement, message, 1).show();
                return unit;
            }
        }
    }
}
