package app.importer

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AppUtils
import com.syterel.childgrowthtracker.R
import java.lang.ref.WeakReference

/** Shows the export and import results on the screen that started them. */
class ImportView(activity: AppCompatActivity) {
    val activityRef = WeakReference(activity)

    fun showMessage(message: String) {
        val activity = activityRef.get() ?: return
        AppUtils.showMessageDialog(activity, null, message, activity.getString(R.string.ok))
    }
}
