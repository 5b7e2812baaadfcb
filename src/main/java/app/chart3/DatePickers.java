package app.chart3;

import app.date.CalendarDate;

import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * Date pickers of the AddChild screen. The picker works in UTC, so the date is handed to it as its
 * UTC midnight.
 */
public final class DatePickers {
    public static MaterialDatePicker createDatePicker(CalendarDate date) {
        // Day number 719162 is 1970-01-01.
        long utcMillis = 86400000L * date.dayNumber() - 62135596800000L;
        return MaterialDatePicker.Builder.datePicker().setSelection(utcMillis).build();
    }
}
