/*
 * Builds the CSV, writes it to a shareable URI on the IO dispatcher, and opens a share chooser for
 * it. Every path hides the progress indicator and clears the export prefs.
 */
package app.importer

import android.content.Intent
import com.syterel.childgrowthtracker.R
import kotlinx.coroutines.withContext

internal class ShareExportJob(
    private val manager: ExportManager,
    private val childId: String,
    private val fileName: String
) {
    suspend fun runShareExport() {
        val fileTextContents = manager.buildCsv(childId)
        // An empty CSV, from a gone activity or an unknown child, ends here with the failure
        // message.
        if (fileTextContents.isEmpty()) {
            manager.dialogRef.get()?.hideProgress()
            manager.exportPrefsWriter.showMessage(manager.failedMessage)
            manager.clearExportPrefs()
            return
        }
        val uri = withContext(manager.ioDispatcher) {
            createExportUri(manager, fileName, fileTextContents)
        }
        manager.dialogRef.get()?.hideProgress()
        if (uri != null) {
            manager.exportPrefsWriter.activityRef.get()?.let { context ->
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    // Lets the receiving app read the URI without holding a permission of its own.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    setType("text/*")
                    putExtra(Intent.EXTRA_STREAM, uri)
                }
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.export_to)))
            }
        } else {
            manager.exportPrefsWriter.showMessage(manager.failedMessage)
        }
        // Clearing runs after success and after a null URI alike, so a later recreation finds no
        // pending export.
        manager.clearExportPrefs()
    }
}
