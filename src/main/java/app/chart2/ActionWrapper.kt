package app.chart2

import android.content.Context
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.ui.GeneralAppearanceSettings

/**
 * The change listener of the measurement-check switch; first is the Context, second the
 * GeneralAppearanceSettings screen and third the switch. A mismatch fails with ClassCastException.
 */
class ActionWrapper(
    val first: Any?,
    val type: Int,
    val second: Any?,
    val third: Any?,
) : Preference.OnPreferenceChangeListener {

    /**
     * Turning the switch on is accepted at once; turning it off asks first.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val context = first as Context
        val settings = second as GeneralAppearanceSettings
        val measChecks = third as SwitchPreference
        val enablingChecks = newValue as Boolean
        return if (enablingChecks) {
            true
        } else {
            val title = settings.getString(R.string.confirm_disable_meas_check)
            val message = settings.getString(R.string.confirm_disable_meas_check_msg)
            val confirm = settings.getString(R.string.disable)
            val cancel = settings.getString(R.string.cancel)
            // Ask for confirmation; the switch is only turned off from the dialog
            androidx.lifecycle.AppUtils.showAlertDialog(
                context, title, message, confirm, cancel,
                PreferenceToggleAction(measChecks, 0) as () -> Unit,
                PreferenceToggleAction(measChecks, 1) as () -> Unit,
                false, 1
            )
            // Returning false leaves the preference value unchanged for now.
            false
        }
    }
}
