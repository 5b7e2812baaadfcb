/*
 * Runs the add-or-edit measurement form on AddMeasurementViewModel. onCreate takes the child and
 * measurement ids from the intent on first creation only, wires the three unit spinners and the
 * buttons, observes the view model's state and chart data, and launches LoadChildAction once. Unit
 * changes go through setWeightUnit, setHeightUnit and setHeadUnit, which keep the view model, the
 * spinner and the stored preference in step. Save parses the three number fields and builds a
 * GrowthRecord. If checkMeasurement returns a dialog, EditMeasurementCallback handles it;
 * otherwise SaveMeasurementAction is launched in the view model's scope. refreshForm repeats that
 * same path after a dialog's fix.
 */
package com.syterel.childgrowthtracker.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;

import java.util.Arrays;
import java.util.List;

import app.auth.NumberUtils;
import app.chart2.BaseAppActivity;
import app.chart2.EditMeasurementCallback;
import app.chart2.EditMeasurementClickListener;
import app.chart2.EditMeasurementHandler;
import app.chart2.EditMeasurementObserver;
import app.chart2.EditMeasurementProvider;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.growth.AppUtils;
import app.growth.GrowthChart;
import app.viewmodel.AddMeasurementViewModel;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.LoadChildAction;
import app.viewmodel.SaveMeasurementAction;
import databinding.MeasurementFormBinding;
import growth.chart.BandChecker;
import growth.chart.BodyMetric;
import growth.chart.GrowthRecord;
import growth.chart.MeasureUnit;
import growth.chart.Measurement;
import growth.chart.Measurement2;
import growth.chart.MeasurementDialogInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import model.AlertType;

/**
 * Adds a measurement to a child (extra CURRENT_CHILD_ID_STRING), or edits or deletes one (extra
 * CURRENT_MEASUREMENT_ID_STRING): its date, weight, height and head circumference in the units
 * chosen on the form, and notes. An unlikely value is shown in a dialog before it is saved.
 */
public final class EditMeasurement extends BaseAppActivity {
    /** Read by the listeners and observers so that this class is initialized. */
    public static int requestCode;
    public static int REQUEST_CODE;
    public static int classInit;

    public AddMeasurementViewModel viewModel;
    public MeasurementFormBinding binding;
    /**
     * Positions in these lists are the spinner positions: onCreate and the setXUnit methods both
     * select rows by indexOf, so the rows are expected in this order.
     */
    public final List<MeasureUnit> weightUnits = Arrays.asList(MeasureUnit.KG, MeasureUnit.G, MeasureUnit.LB);
    public final List<MeasureUnit> heightUnits = Arrays.asList(MeasureUnit.CM, MeasureUnit.IN);
    public final List<MeasureUnit> headUnits = Arrays.asList(MeasureUnit.CM, MeasureUnit.IN);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MeasurementFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 4)).get(AddMeasurementViewModel.class);
        String childId = getIntent().getStringExtra("com.growthtracker.CURRENT_CHILD_ID_STRING");
        String measurementId = getIntent().getStringExtra("com.growthtracker.CURRENT_MEASUREMENT_ID_STRING");
        // Only a new view model takes the extras; a recreated screen keeps its ids. A missing
        // extra becomes an empty string.
        if (!viewModel.saved) {
            viewModel.childId = childId == null ? "" : childId;
            viewModel.measurementId = measurementId == null ? "" : measurementId;
        }
        setTitle(viewModel.hasMeasurementId() ? R.string.edit_measurement : R.string.add_measurement);

        // The second argument picks the label list from EditMeasurementProvider. A unit not in its
        // list gives indexOf -1, which setUnits shows as the first row.
        setUnits(binding.weightUnit, 4, weightUnits.indexOf(viewModel.weightUnit), new EditMeasurementHandler(this, 0));
        setUnits(binding.heightUnit, 2, heightUnits.indexOf(viewModel.heightUnit), new EditMeasurementHandler(this, 1));
        setUnits(binding.headUnit, 1, headUnits.indexOf(viewModel.headUnit), new EditMeasurementHandler(this, 2));
        binding.dateInput.setOnClickListener(new EditMeasurementClickListener(this, 0));
        binding.deleteButton.setOnClickListener(new EditMeasurementClickListener(this, 1));
        // Delete is offered only when an existing measurement is being edited.
        binding.deleteButton.setVisibility(viewModel.hasMeasurementId() ? View.VISIBLE : View.GONE);
        binding.saveButton.setOnClickListener(v -> saveMeasurement());

        viewModel.stateLiveData.observe(this, new EditMeasurementObserver(this, 0));
        viewModel.chartLiveData.observe(this, new EditMeasurementObserver(this, 1));
        // The load runs once per view model and in its scope, so a rotation neither repeats it nor
        // cancels it.
        if (!viewModel.saved) {
            AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), null,
                    (scope, cont) -> new LoadChildAction(viewModel, getApplicationContext()).invoke((Continuation) cont), 3);
        }
    }

    /** Fills a unit spinner with the labels that provider kind gives; a choice goes to handler. */
    private void setUnits(Spinner spinner, int kind, int selected, Function1 handler) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                (List<Object>) new EditMeasurementProvider(this, kind).invoke());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Math.max turns the -1 of a unit not in the list into row 0.
        spinner.setSelection(Math.max(selected, 0));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls this on the spinner's first layout and after setSelection,
                // not only for user picks, so the handler has to cope with repeated positions.
                handler.invoke(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** fromDraft: the unit of a stored value, which is shown but not kept as the user's choice. */
    public void setWeightUnit(MeasureUnit unit, boolean fromDraft) {
        // A repeat of the current unit from the spinner is ignored, so the first selection after
        // setAdapter stores nothing. A draft unit always passes, so the spinner moves to it.
        if (unit == viewModel.weightUnit && !fromDraft) {
            return;
        }
        viewModel.weightUnit = unit;
        binding.weightUnit.setSelection(weightUnits.indexOf(unit));
        if (!fromDraft) {
            // Only a user's own choice is stored as the default for the next form; setHeightUnit
            // and setHeadUnit below follow the same pattern.
            viewModel.prefs.putString("com.growthtracker.MEAS_WEIGHT_UNIT", unit.symbol, true);
        }
    }

    public void setHeightUnit(MeasureUnit unit, boolean fromDraft) {
        if (unit == viewModel.heightUnit && !fromDraft) {
            return;
        }
        viewModel.heightUnit = unit;
        binding.heightUnit.setSelection(heightUnits.indexOf(unit));
        if (!fromDraft) {
            viewModel.prefs.putString("com.growthtracker.MEAS_HEIGHT_UNIT", unit.symbol, true);
        }
    }

    public void setHeadUnit(MeasureUnit unit, boolean fromDraft) {
        if (unit == viewModel.headUnit && !fromDraft) {
            return;
        }
        viewModel.headUnit = unit;
        binding.headUnit.setSelection(headUnits.indexOf(unit));
        if (!fromDraft) {
            viewModel.prefs.putString("com.growthtracker.MEAS_HEAD_UNIT", unit.symbol, true);
        }
    }

    /** The form takes input only when loaded. */
    public void showLoading(boolean enabled) {
        // true enables and false disables; every field and both buttons follow the flag together.
        binding.dateInput.setEnabled(enabled);
        binding.weightInput.setEnabled(enabled);
        binding.heightInput.setEnabled(enabled);
        binding.headInput.setEnabled(enabled);
        binding.notesInput.setEnabled(enabled);
        binding.saveButton.setEnabled(enabled);
        binding.deleteButton.setEnabled(enabled);
    }

    public void closeScreen() {
        finish();
    }

    /** After a fix that a dialog offered, the form is checked and saved again. */
    public void refreshForm() {
        // Reuses the whole save path, so a fixed form is checked again and may raise another
        // dialog.
        saveMeasurement();
    }

    /**
     * Builds the measurement from the form in its units; a form with no value at all is refused.
     * A wrong date or an unlikely value shows its dialog first, otherwise it is saved.
     */
    public void saveMeasurement() {
        // The form is refused only when no field parses above zero. Example: weight 3.4 with head
        // -1 passes, and Math.max below stores the head as 0.
        double weight = NumberUtils.parseLenientDouble(text(binding.weightInput));
        double height = NumberUtils.parseLenientDouble(text(binding.heightInput));
        double head = NumberUtils.parseLenientDouble(text(binding.headInput));
        if (weight <= 0.0 && height <= 0.0 && head <= 0.0) {
            new EditMeasurementHandler(this, 4).invoke(getString(R.string.no_value_entered));
            return;
        }
        // Each value keeps the unit chosen on its own spinner; conversion to a chart's unit
        // happens in checkMeasurement through valueIn.
        GrowthRecord meas = new GrowthRecord(viewModel.defaultSettings,
                new Measurement(Math.max(weight, 0.0), 0.0, viewModel.weightUnit),
                new Measurement2(0.0, Math.max(height, 0.0), viewModel.heightUnit),
                new Measurement2(0.0, Math.max(head, 0.0), viewModel.headUnit), text(binding.notesInput));
        MeasurementDialogInfo info = checkMeasurement(meas);
        // A dialog stops the save here; nothing is stored until the dialog's answer leads back
        // through refreshForm or the callback.
        if (info != null) {
            new EditMeasurementCallback(this, meas, 1).invoke(info);
            return;
        }
        // Launched in the view model's scope, so the save carries on if the activity is recreated
        // meanwhile.
        AppUtils.launchJob(ViewModelKt.getViewModelScope(viewModel), null,
                (scope, cont) -> new SaveMeasurementAction(viewModel, meas, false).invoke((Continuation) cont), 3);
    }

    /**
     * The dialog for a date after today or before the birth, or for a value more than 15 standard
     * deviations from the WHO median at that age (a height that fits in metres offers the
     * conversion to cm); null when there is nothing to ask.
     */
    public MeasurementDialogInfo checkMeasurement(GrowthRecord meas) {
        CalendarDate birth = viewModel.childInfo.birthDate;
        MeasurementDialogInfo info = new MeasurementDialogInfo();
        // The date test comes first and ignores the checks switch, so a future date is always
        // queried. A date before a known birth date is queried too; with no birth date, only the
        // future test applies.
        if (meas.date.dayNumber() > DateFactory.today().dayNumber() || birth != null && meas.date.dayNumber() < birth.dayNumber()) {
            info.title = getString(R.string.uh_oh);
            info.message1 = getString(R.string.bad_date);
            info.positiveButton = getString(R.string.fix_date);
            return info;
        }
        // Value checks need the switch on and a birth date to work out an age.
        if (!viewModel.checksEnabled || birth == null) {
            return null;
        }
        float age = meas.ageInMonths(birth);
        // The three arrays run in parallel: index 0 is weight, 1 height and 2 head, each with its
        // chart from draftMeasurements and the text shown in the dialog.
        GrowthChart[] charts = {viewModel.draftMeasurements.primary, viewModel.draftMeasurements.secondary, viewModel.draftMeasurements.tertiary};
        BodyMetric[] metrics = {BodyMetric.WEIGHT, BodyMetric.HEIGHT, BodyMetric.HEAD};
        String[] texts = {meas.formatBody(), meas.formatWeight(), meas.formatHead()};
        for (int i = 0; i < 3; i++) {
            // Empty metrics are skipped. The first metric outside its band decides the dialog and
            // returns, so later metrics are not checked.
            if (!meas.hasValue(metrics[i])) {
                continue;
            }
            // The value is taken in the chart's own unit so that it compares with that chart's
            // band.
            float value = meas.valueIn(metrics[i], charts[i].unit);
            if (BandChecker.isWithinBand(charts[i], age, value)) {
                continue;
            }
            // Only a height entered with cm chosen gets the conversion offer, and only when a
            // hundred times the value fits. Example: 0.75 against a chart in cm is out of band,
            // but 75 fits, so the m-to-cm dialog is offered.
            if (i == 1 && viewModel.heightUnit == MeasureUnit.CM && BandChecker.isWithinBand(charts[i], age, value * 100.0F)) {
                info.alertType = AlertType.CONVERT_M_CM;
                info.scaleByHundred = true;
                info.positiveButton = getString(R.string.convert_m_cm);
            } else {
                // Any other out-of-band value asks whether to keep or fix it, and returns here
                // without reaching the lines below.
                info.title = getString(R.string.confirm_entry);
                info.message1 = getString(R.string.bad_value_one);
                info.message2 = getString(R.string.bad_value_two) + " " + texts[i];
                info.message3 = getString(R.string.bad_value_three);
                info.positiveButton = getString(R.string.keep);
                info.negativeButton = getString(R.string.fix_entry);
                return info;
            }
            // Reached only from the conversion branch; it adds the title, message and No button to
            // the conversion fields set above.
            info.title = getString(R.string.uh_oh);
            info.message1 = getString(R.string.bad_value_one) + " " + texts[i] + ". " + getString(R.string.do_you_want_to_fix);
            info.negativeButton = getString(R.string.no);
            return info;
        }
        return null;
    }

    private static String text(TextView view) {
        // String.valueOf turns the view's CharSequence into a plain String for parsing and for the
        // notes.
        return String.valueOf(view.getText());
    }
}
