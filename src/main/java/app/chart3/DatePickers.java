package app.chart3;

import com.google.android.material.datepicker.MaterialDatePicker;

import app.date.CalendarDate;

/**
 * Date pickers of the forms. The picker works in UTC midnights, so the selection is the date's day
 * at UTC midnight.
 */
public final class DatePickers {
    public static MaterialDatePicker<Long> create(CalendarDate date) {
        long utcMidnight = 86400000L * date.dayNumber() - 62135596800000L;
        return MaterialDatePicker.Builder.datePicker().setSelection(utcMidnight).build();
    }
}
