/*
 * Drives importing children from a user-picked file into the growth repository. startImport saves
 * the target child id in preferences and opens the file picker, either directly or after a storage
 * permission request. The picker callback launches ChildImportCoroutine on the given scope, which
 * reads the id back and calls importChildren. importChildren resolves the target, reads children
 * through readChildren on the injected dispatcher, then merges into one existing child or adds new
 * children under the repository's child and measurement limits, tallying the counts in an
 * ImportResult. Both launchers are registered during construction because the activity result API
 * requires registration before the activity is started.
 */
package app.importer

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.chart3.WriteBytesToFile
import app.dialog.TrialLimitDialogFactory
import app.growth.AppUtils
import app.growth.PhotoCacheManager
import growth.chart.ChildPhotos
import app.growth.ServiceLocator
import app.model.ImportResult
import app.settings.ExportPrefs
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChildImporter(
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    c: AppCompatActivity,
    val view: ImportView,
    p: ImportListener,
    val onImportFinished: () -> Unit
) {
    /**
     * Only a granted permission opens the picker; a denial ends the flow quietly and leaves the
     * saved id in preferences.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        c.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                filePickerLauncher.launch("*/*")
            }
        }

    /**
     * The target id is read from preferences when the pick returns, not captured earlier, so
     * startImport must save it before launching. A cancelled pick delivers a null uri and does
     * nothing.
     */
    private val filePickerLauncher: ActivityResultLauncher<String> =
        c.registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            if (uri != null) {
                scope.launch {
                    ChildImportCoroutine(this@ChildImporter, uri, preferences.getString(CHILD_TO_IMPORT, "")).run()
                }
            }
        }

    /**
     * Weak references keep the importer from holding the listener and activity alive, so every use
     * has to cope with null.
     */
    val listenerRef = WeakReference(p)
    val activityRef = WeakReference(c)
    val repository = GrowthCoreFactory
        .INSTANCE.getInstance(c.applicationContext)
    val preferences = AppUtils.getSharedPrefs(
        ServiceLocator.getConfig(),
        "default_prefs"
    )

    fun startImport(childId: String) {
        val activity = activityRef.get() ?: return
        // In demo mode only the trial dialog appears; no id is saved and no picker opens.
        if (repository.isDemoMode()) {
            val dialog = TrialLimitDialogFactory
                .newInstance(Bundle(), "")
                .also { it.isCancelable = false }
            val fragmentManager = activity.supportFragmentManager
            try {
                dialog.show(fragmentManager, "TrialLimitDialog")
            } catch (e: IllegalStateException) {
                // the dialog cannot be shown in the current state; ignored
            } catch (e: ClassCastException) {
                // the dialog cannot be shown in the current state; ignored
            }
            return
        }

        preferences.putString(CHILD_TO_IMPORT, childId, true)
        val viewActivity = view.activityRef.get()
        // On API 33 and above the read-storage check is skipped. If the view's activity is null,
        // the permission request path is taken instead.
        if (viewActivity != null && (Build.VERSION.SDK_INT >= 33 ||
                    ContextCompat.checkSelfPermission(
                        viewActivity,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            filePickerLauncher.launch("*/*")
        } else {
            permissionLauncher.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    suspend fun importChildren(
        uri: Uri,
        targetChildId: String
    ): ImportResult {
        val result = ImportResult()
        result.targetChildId = targetChildId
        val activity = activityRef.get()
        // Fails without an error message, so the caller shows nothing.
        if (activity == null) {
            result.failed = true
            return result
        }
        // Waits on repository sync, with argument 10, before checking which children exist.
        repository.waitForSync(10)
        if (result.targetChildId != "suTe%RmWT*oR.CREATE_NEW_CHILD") {
            // An id that names no stored child is switched to the sentinel, so the file is
            // imported as new children instead.
            if (!repository.hasChild(result.targetChildId)) {
                result.targetChildId = "suTe%RmWT*oR.CREATE_NEW_CHILD"
            } else {
                result.childName = repository.getChildById(result.targetChildId).info.name
            }
        }

        val children = readChildren(activity, uri, result)

        // An empty target id also takes the new-children branch below.
        if (result.targetChildId.isNotEmpty() && result.targetChildId != "suTe%RmWT*oR.CREATE_NEW_CHILD") {
            // A file with several children cannot be merged into one child; a file with zero
            // children leaves the result unchanged.
            if (children.size > 1) {
                result.failed = true
                result.errorMessage =
                    activity.getString(R.string.multiple_children_file_error)
            } else if (children.size == 1) {
                val child = children[0]
                val existingChild = repository.getChildById(result.targetChildId)
                val remove = ArrayList<String>()
                val mList = child.measurements
                val existingMList = existingChild.measurements
                // contains relies on measurement equality. Each duplicate moves one count from
                // measurementsImported, as the reader set it, to duplicates.
                for (m in mList) {
                    if (existingMList.contains(m)) {
                        remove.add(m.recordId)
                        result.measurementsImported--
                        result.duplicates++
                    }
                }
                // Removal happens after the loop so the list is not changed while it is being
                // iterated.
                for (s in remove) {
                    child.removeMeasurement(s)
                }
                val size = child.measurements.size
                val total = existingMList.size + size
                // The merge is all or nothing. Example: 95 stored plus 5 new against a limit of
                // 100 gives a total of 100, which is not below the limit, so none are added,
                // measurementsImported drops by 5 and limitSkipped becomes 1.
                if (size > 0 && total < repository.measurementLimit) {
                    repository.addMeasurements(result.targetChildId, child.measurements)
                } else if (size > 0) {
                    result.measurementsImported -= size
                    result.limitSkipped++
                }
            }
        } else {
            // A default-constructed Child acts as the blank template; entries equal to it with no
            // measurements are skipped and not counted.
            val naked = Child()
            var imported = 0
            for (c in children) {
                if (c == naked && c.measurements.size == 0) continue
                // Nameless children are named with the "no" and "name" strings joined by a space.
                if (c.info.name.isEmpty()) {
                    c.setName(
                        activity.getString(R.string.no) + " " + activity.getString(R.string.name)
                    )
                }
                // countActiveChildren is queried on every pass, so children added earlier in this
                // loop count toward the limit. Both checks require strictly fewer than the limit.
                if (repository.countActiveChildren() < repository.childLimit &&
                    c.measurements.size < repository.measurementLimit
                ) {
                    // Photo data read from the file is cleared before the child is stored
                    // and written to the child's photo file afterwards.
                    val pendingPhoto = c.info.parentName
                    c.info.parentName = ""
                    repository.addChild(c)
                    if (pendingPhoto.isNotEmpty()) {
                        // The file name is derived from the child's id after addChild has run.
                        val dest = ChildPhotos.photoFileName(c.info.id)
                        // The photo file is written on the IO dispatcher, off the caller's thread;
                        // a photo whose file could not be written is not registered.
                        val written = withContext(Dispatchers.IO) {
                            // runCatching turns any write exception into false.
                            runCatching { WriteBytesToFile(activity, pendingPhoto, dest, null).invokeSuspend(Unit) }.isSuccess
                        }
                        // Assumes the repository's photoStorage is a PhotoCacheManager; otherwise
                        // the cast throws.
                        if (written) (repository.photoStorage as PhotoCacheManager).savePhoto(c.info.id)
                    }
                    imported++
                } else {
                    result.limitSkipped++
                }
            }
            // Counts only stored children; skipped blanks and limit rejections are excluded.
            result.childrenRead = imported
        }

        // Runs after both branches, including the multiple-children error, and records the
        // repository's total measurement count.
        ExportPrefs.recordExport(repository.countMeasurements())
        return result
    }

    suspend fun readChildren(
        activity: Context,
        uri: Uri,
        result: ImportResult
    ): ArrayList<Child> {
        val children = ArrayList<Child>()
        // Starts false, so the read counts as failed unless the reader sets it to true.
        val success: Ref.BooleanRef = Ref.BooleanRef()
        // The reader fills children and updates result in place on the injected dispatcher; this
        // function resumes on the caller's context afterwards.
        withContext(dispatcher) {
            ChildCsvXmlImporter(
                success,
                activity,
                uri,
                children,
                result,
                null
            ).invokeSuspend(Unit)
        }
        // On failure the generic import-failed message is set, yet the possibly partial list is
        // still returned and importChildren goes on to use it.
        if (!success.element) {
            result.failed = true
            result.errorMessage = activity.getString(R.string.import_failed)
        }
        return children
    }

    companion object {

        /**
         * Preference key that carries the target child id from startImport to the picker callback.
         */
        const val CHILD_TO_IMPORT = "CHILD_TO_IMPORT"
    }
}
