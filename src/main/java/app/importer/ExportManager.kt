/*
 * Drives CSV export of one child or of all children, either to a user-chosen file or to a share
 * target. exportChild stores the child id and a dated file name in shared prefs and shows a
 * save-or-share dialog. Save may first request storage permissions, then opens a document-creation
 * launcher whose callback runs ExportStatusJob; share starts ShareExportJob. Both jobs call back
 * into buildCsv, which loads the repository and hands the chosen children to ChildCsvBuilder on
 * ioDispatcher. The prefs carry the choice across activity recreation, and restoreState rewires
 * the dialog from them.
 */
package app.importer

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.auth.CrashReporter
import app.date.DateFactory
import app.dialog.ShareSaveDialog
import app.growth.AppUtils
import app.growth.ServiceLocator
import app.settings.ExportPrefs
import util.Checks
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Both result launchers are registered while this object is constructed, so it must be created
 * before the activity is started.
 */
class ExportManager(
    internal val ioDispatcher: CoroutineDispatcher,
    private val scope:        CoroutineScope,
    activity:                 AppCompatActivity,
    internal val exportPrefsWriter: ImportView,
    listener:                 ImportListener
) {
    fun exportChild(child_id: String, childName: String) {
        // With EXPORT_ALL and no activity left the display name is empty, so the file name begins
        // with the underscore.
        val displayName = if (EXPORT_ALL == child_id) activityRef.get()?.getString(R.string.all_children) ?: "" else childName
        // Dashes in the ISO date become underscores for the file name.
        val isoDate     = DateFactory.today().toIsoString().replace("-", "_")
        val fileName    = Checks.concat(displayName, "_", isoDate, ".csv")

        // Persisted so the permission callback, the file-creation callback and restoreState can
        // read the choice back after the activity is recreated.
        prefs.putString(CHILD_TO_EXPORT,          child_id, false)
        prefs.putString(CHILD_TO_EXPORT_FILENAME, fileName, false)
        prefs.commit()

        val saveAction  = { launchSaveForChild(fileName) }
        val shareAction = { launchShareForChild(fileName, child_id) }

        // The dialog is shown through the view's activity reference, not activityRef; if that
        // activity is gone no dialog appears.
        exportPrefsWriter.activityRef.get()?.let { activity ->
            val dialog = ShareSaveDialog()
            dialog.saveAction = saveAction
            dialog.shareAction = shareAction
            // Either exception from showing the dialog is swallowed, so the user just sees no
            // dialog.
            try {
                dialog.show(activity.supportFragmentManager, DIALOG_TAG)
            } catch (e: IllegalStateException) {
                // ignored
            } catch (e: ClassCastException) {
                // ignored
            }
        }
    }

    fun clearExportPrefs() {
        prefs.putString(CHILD_TO_EXPORT,          EXPORT_NONE, false)
        prefs.putString(CHILD_TO_EXPORT_FILENAME, "",          false)
        prefs.commit()
    }

    /**
     * Returns an empty string when the activity is gone or the single child is unknown; every
     * caller treats empty as failure.
     */
    suspend fun buildCsv(childId: String): String {
        val context = activityRef.get() ?: return ""
        val singleChild = mutableListOf<Child>()
        val repository  = GrowthCoreFactory.INSTANCE.getInstance(context.applicationContext).also {
            it.processEvents()
        }
        if (EXPORT_ALL == childId) {
            repository.childrenForDisplay.forEach { model ->
                if (model.info.birthOrder != 3) {
                    singleChild.add(Child(model))
                }
            }
        } else {
            if (!repository.hasChild(childId)) return ""
            singleChild.add(Child(repository.getChildById(childId)))
        }
        // The export is recorded with the measurement count before the CSV is built, so it is
        // counted even if the write later fails.
        ExportPrefs.recordExport(repository.countMeasurements())
        return withContext(ioDispatcher) {
            ChildCsvBuilder(singleChild, repository, context).build()
        }
    }

    /**
     * Acts only on recreation (non-null bundle) and only if a dialog was restored under
     * DIALOG_TAG; its actions are rebuilt from the stored id and file name.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        val context = activityRef.get() ?: return
        if (savedInstanceState != null) {
            val dialog: ShareSaveDialog? =
                context.supportFragmentManager.findFragmentByTag(DIALOG_TAG) as ShareSaveDialog?
            val childId  = prefs.getString(CHILD_TO_EXPORT,          EXPORT_NONE)
            val fileName = prefs.getString(CHILD_TO_EXPORT_FILENAME, EXPORT_NONE)
            dialog?.saveAction = { launchSaveForChild(fileName) }
            dialog?.shareAction = { launchShareForChild(fileName, childId) }
        }
    }

    /**
     * Every use goes through get() with a safe call, so a collected listener simply skips progress
     * updates.
     */
    internal val dialogRef = WeakReference(listener)

    // Callback resulting from an Android permissions request.

    private val permissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants.values.all { it }) {
                // Retries the save only when every requested permission was granted, reading the
                // file name from prefs because this callback can arrive after recreation.
                launchSaveForChild(prefs.getString(CHILD_TO_EXPORT_FILENAME, EXPORT_NONE))
            }
        }

    // Callback resulting from Android creating the file.

    private val saveFileLauncher =
        activity.registerForActivityResult(CreateCsvDocument("text/csv")) { uri ->
            if (uri != null) {
                // A null uri ends the flow with no message and leaves the prefs as they are.
                val childId = prefs.getString(CHILD_TO_EXPORT, EXPORT_NONE)
                scope.launch { ExportStatusJob(this@ExportManager, childId, uri).runExportStatus() }
            }
        }

    private val activityRef = WeakReference(activity)
    private val prefs       = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), DEFAULT_PREFS)
    internal val failedMessage: String = activity.getString(R.string.export_failed)

    /**
     * Returns the user-facing status: empty if the activity is gone, the failure text if the CSV
     * is empty or the write fails, otherwise the exported text.
     */
    internal suspend fun exportToUri(childId: String, uri: Uri): String {
        (ServiceLocator.getPrefs() as CrashReporter).logMessage("Exporting data")
        val context: AppCompatActivity = activityRef.get() ?: return ""

        val fileTextContents = buildCsv(childId)
        if (fileTextContents.isEmpty()) return failedMessage
        // The write runs on ioDispatcher and its Boolean result picks the message.
        val result_code = withContext(ioDispatcher) { writeCsvToUri(uri, context, fileTextContents) }
        if (result_code) return context.getString(R.string.exported)
        return failedMessage
    }

    private fun launchShareForChild(fileName: String, childId: String) {
        // Progress is shown here and hidden by ShareExportJob on each of its paths.
        dialogRef.get()?.showProgress()
        scope.launch(Dispatchers.Main) { ShareExportJob(this@ExportManager, childId, fileName).runShareExport() }
    }

    private fun launchSaveForChild(fileName: String) {
        val activity = exportPrefsWriter.activityRef.get()
        // On Q and later the first test alone passes, so the TIRAMISU checks only matter below Q,
        // where both storage permissions must already be granted; otherwise, or with no activity,
        // the permissions are requested and the grant callback retries.
        if (
            activity != null
            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    || ((Build.VERSION.SDK_INT <  Build.VERSION_CODES.TIRAMISU)
                        && (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        && (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))))) {
            saveFileLauncher.launch(fileName)
        } else {
            permissionLauncher.launch(arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ))
        }
    }

    companion object {
        /**
         * EXPORT_ALL selects every child; EXPORT_NONE is the value CHILD_TO_EXPORT is cleared to
         * and the default when reading either key.
         */
        const val EXPORT_ALL = "0@jUZ7^x^AUN.EXPORT_ALL"
        const val EXPORT_NONE = "Qabgt2CkG!lX.EXPORT_NONE"
        const val CHILD_TO_EXPORT = "CHILD_TO_EXPORT"
        const val CHILD_TO_EXPORT_FILENAME = "CHILD_TO_EXPORT_FILENAME"
        const val DIALOG_TAG = "ExportDestinationDialog"
        const val DEFAULT_PREFS = "default_prefs"
    }
}
