/*
 * Runs the URI export, then hides progress and shows the resulting message unless it is empty, as
 * when the activity is gone.
 */
package app.importer

import android.net.Uri

internal class ExportStatusJob(
    private val manager: ExportManager,
    private val childId: String,
    private val uri: Uri
) {
    suspend fun runExportStatus() {
        val statusMessage = manager.exportToUri(childId, uri)
        manager.dialogRef.get()?.hideProgress()
        if (statusMessage.isNotEmpty()) {
            manager.exportPrefsWriter.showMessage(statusMessage)
        }
    }
}
