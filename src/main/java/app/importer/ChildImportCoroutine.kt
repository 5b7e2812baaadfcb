/*
 * Runs one import for a picked file and reports the outcome to the user. It calls the importer's
 * importChildren, then clears the listener's selection and the stored pending child id whatever
 * the outcome, so a later import starts from a clean state. On failure only a non-empty error
 * message is shown. On success a summary is built either for one existing child or for newly
 * created children, then onImportFinished runs, and a demo-trial or cloud-limit dialog follows if
 * anything was skipped for limits.
 */
package app.importer

import android.net.Uri
import android.os.Bundle
import app.dialog.CloudErrorDialogs
import app.dialog.TrialLimitDialogFactory
import com.syterel.childgrowthtracker.R
import java.text.MessageFormat
import java.util.Locale

class ChildImportCoroutine(
    private val importer: ChildImporter,
    private val uri: Uri,
    private val childId: String
) {
    suspend fun run() {
        val result = importer.importChildren(uri, childId)

        importer.listenerRef.get()?.clearSelection()
        // The pending id that startImport saved is reset to empty even when the import failed.
        importer.preferences.putString(ChildImporter.CHILD_TO_IMPORT, "", true)

        val view = importer.view
        // A failure caused by a missing activity has no error message, so nothing is shown in that
        // case.
        if (result.failed) {
            if (result.errorMessage?.isNotEmpty() == true) {
                view.showMessage(result.errorMessage!!)
            }
        } else {
            // If the importer's activity is gone, the summary, onImportFinished and any limit
            // dialog are all skipped.
            val activity = importer.activityRef.get() ?: return
            // Any target other than the sentinel means importChildren merged into an existing
            // child; for example, 5 imported with 2 duplicates gives the imported-measurements
            // line followed by a skipped-duplicates line reading 2.
            val summary = if (result.targetChildId != "suTe%RmWT*oR.CREATE_NEW_CHILD") {
                var s = MessageFormat.format(
                    activity.getString(R.string.imported_measurements),
                    String.format(Locale.getDefault(), "%d", result.measurementsImported),
                    result.childName
                )
                if (result.duplicates > 0) {
                    s += "\n" + MessageFormat.format(
                        activity.getString(R.string.skipped_duplicates),
                        String.format(Locale.getDefault(), "%d", result.duplicates)
                    )
                }
                s
            } else when (result.childrenRead) {
                0 -> activity.getString(R.string.imported_no_children)
                1 -> MessageFormat.format(
                    activity.getString(R.string.imported_measurements_single_child),
                    String.format(Locale.getDefault(), "%d", result.measurementsImported),
                    String.format(Locale.getDefault(), "%d", result.childrenRead)
                )
                else -> MessageFormat.format(
                    activity.getString(R.string.imported_measurements_multiple_children),
                    String.format(Locale.getDefault(), "%d", result.measurementsImported),
                    String.format(Locale.getDefault(), "%d", result.childrenRead)
                )
            }

            // Skip the generic summary if limit was hit before any children could be imported;
            // the cloud-limit dialog below has its own message.
            if (!(result.limitSkipped > 0 && result.childrenRead == 0)) {
                view.showMessage(summary)
            }

            // Runs after the summary and before any limit dialog.
            importer.onImportFinished()

            // limitSkipped counts rejected children, or one rejected measurement batch when
            // merging into an existing child.
            if (result.limitSkipped > 0) {
                val repo = importer.repository
                // Pro is checked first, so a pro user is labelled pro even in demo mode; any other
                // user not in demo mode is labelled free.
                val level = activity.getString(
                    when {
                        repo.isProUser() -> R.string.pro
                        !repo.isDemoMode() -> R.string.free
                        else -> R.string.demo
                    }
                )
                val msg = MessageFormat.format(
                    activity.getString(R.string.cloud_limit), level,
                    repo.getCloudChildLimit(), repo.getCloudMeasurementLimit()
                ) + "\n\n" + activity.getString(R.string.cloud_limit_import)
                val pro = repo.isProUser()
                val demoMode = repo.isDemoMode()
                // Dialogs use the view's activity reference rather than the importer's, and
                // nothing is shown if it is null.
                val act = view.activityRef.get() ?: return
                // In demo mode the trial dialog with the demo-limit text is shown; otherwise the
                // cloud error dialog gets the combined limit message.
                if (demoMode) {
                    val dialog = TrialLimitDialogFactory
                        .newInstance(Bundle(), act.getString(R.string.demo_limit))
                        .also { it.isCancelable = false }
                    val fragmentManager = act.supportFragmentManager
                    // Showing can throw when the fragment manager is in a state that forbids it;
                    // these exceptions are swallowed so run still completes.
                    try {
                        dialog.show(fragmentManager, "TrialLimitDialog")
                    } catch (e: IllegalStateException) {
                        // the dialog cannot be shown in the current state; ignored
                    } catch (e: ClassCastException) {
                        // the dialog cannot be shown in the current state; ignored
                    }
                } else {
                    // The pro flag and the formatted limit message are passed to the
                    // non-cancelable cloud-limit dialog.
                    CloudErrorDialogs.newInstance(pro, msg, Bundle())
                        .also { it.isCancelable = false }
                        .show(act.supportFragmentManager, "CloudErrorDialog")
                }
            }
        }
    }
}
