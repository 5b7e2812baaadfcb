/*
 * Turns the date picked in a Material date picker into a CalendarDate and hands it to a screen's
 * view model, with type choosing the target. Type 0 sets AddChild's current date and 1 sets its
 * selected date. Any other value stores the date on EditMeasurement's view model and shows it in
 * the date input field.
 */
package app.chart2

import android.widget.TextView
import app.date.CalendarDate
import com.syterel.childgrowthtracker.ui.AddChild
import com.syterel.childgrowthtracker.ui.EditMeasurement
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.textfield.TextInputEditText
import databinding.MeasurementInputBinding
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DatePickerListener(
    val target: BaseAppActivity,
    val type: Int,
) : MaterialPickerOnPositiveButtonClickListener<Any?> {

    override fun onPositiveButtonClick(selection: Any?) {
        when (type) {
            0 -> {
                val child = target as AddChild
                val viewModel = child.viewModel
                // A selection that is not a Long fails here with ClassCastException.
                val timeInMillis = selection as Long
                // Fields are read in UTC so the day stays the one picked; for example, 0 ms gives
                // 1970-01-01 here but 1969-12-31 in a zone west of UTC.
                val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utc.time = Date(timeInMillis)
                val year = utc[Calendar.YEAR]
                // Calendar.MONTH counts from 0, so January is 0 and becomes 1 for fromYmd.
                val month = utc[Calendar.MONTH] + 1
                val day = utc[Calendar.DAY_OF_MONTH]
                viewModel.setCurrentDate(CalendarDate.fromYmd(year, month, day))
            }
            1 -> {
                val child = target as AddChild
                val viewModel = child.viewModel
                val timeInMillis = selection as Long
                val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utc.time = Date(timeInMillis)
                val year = utc[Calendar.YEAR]
                val month = utc[Calendar.MONTH] + 1
                val day = utc[Calendar.DAY_OF_MONTH]
                viewModel.setSelectedDate(CalendarDate.fromYmd(year, month, day))
            }
            else -> {
                val measurement = target as EditMeasurement
                val textView: TextView =
                    (measurement.binding.c as MeasurementInputBinding).dateInput as TextInputEditText
                val viewModel = measurement.viewModel
                val timeInMillis = selection as Long
                val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                utc.time = Date(timeInMillis)
                val year = utc[Calendar.YEAR]
                val month = utc[Calendar.MONTH] + 1
                val day = utc[Calendar.DAY_OF_MONTH]
                // The date is stored before the field is set, so the text below is built from this
                // new value.
                viewModel.defaultSettings = CalendarDate.fromYmd(year, month, day)
                // The shown text comes from format with argument 2 and the view model's current
                // unit system.
                textView.text = viewModel.defaultSettings
                    .format(2, viewModel.unitSystem)
            }
        }
    }
}
