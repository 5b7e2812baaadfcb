/*
 * Exports a growth chart either as a JPEG image or as a PDF, to share or to save. startExport
 * shows a progress dialog, then launches a coroutine on the given dispatcher that reloads the
 * children and takes either the image path or the PDF path. For sharing, the file goes to the app
 * cache's images folder, and savedUri receives its SafeFileProvider URI. For saving, images go to
 * MediaStore Pictures on API 29 and later, and to the public Pictures folder below that. PDFs on
 * API 29 and later are held in pendingPdf while the launcher runs, and below that they are written
 * to public Downloads and registered with DownloadManager. Every path dismisses the dialog and
 * then either shows a message or hands off.
 */
package app.chart3

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.print.pdf.PrintedPdfDocument
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import app.growth.ServiceLocator
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.SafeFileProvider
import growth.chart.BodyMetric
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ReportSaver(
        @JvmField val dispatcher: CoroutineDispatcher,
        @JvmField val scope: CoroutineScope,
        @JvmField val progress: ShareHelper,
        @JvmField val generator: ChartPdfPresenter,
        val storageCallbacks: BitmapDecoder,
        val callback: BitmapDecoder,
        val sdkInt: Int
) {
    /**
     * On API 29 and later, holds the still-open PDF after the launcher is started for saving; it
     * is not closed in this class.
     */
    @JvmField var pendingPdf: PrintedPdfDocument? = null
    /**
     * The messages are resolved once, at construction, from the activity's strings.
     */
    @JvmField val pdfErrorMessage: String = generator.activity.getString(R.string.error_saving_pdf)
    val imageErrorMessage: String = generator.activity.getString(R.string.error_saving_image)
    val imageSavedMessage: String = generator.activity.getString(R.string.image_file_saved)
    @JvmField val pdfSavedMessage: String = generator.activity.getString(R.string.pdf_file_saved)
    /**
     * The job of the latest startExport; each call replaces it.
     */
    var saveJob: Job? = null
    /**
     * Set by writeImageToCache, and null when the cache write failed; the share paths read it
     * right after writing.
     */
    var savedUri: Uri? = null

    fun startExport(type: Int, isSplitPdf: Boolean, children: ArrayList<BodyMetric>, isPdf: Boolean, launcher: ActivityResultLauncher<String>) {
        // The dialog is shown only while the activity reference is still alive.
        progress.activityRef.get()?.let { activity ->
            progress.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.saving), true)
        }
        // Type 1 takes the image path; every other type takes the PDF path.
        saveJob = scope.launch(dispatcher) { generator.reloadChildren(generator); if (type == 1) saveBitmap(isSplitPdf, isPdf) else savePdf(children, isSplitPdf, isPdf, launcher) }
    }

    suspend fun saveBitmap(isPdf: Boolean, isSharing: Boolean) {
        val bitmap = generator.renderChartBitmap(isPdf)
        if (bitmap == null) {
            progress.dismissDialog()
            progress.showMessage(imageErrorMessage)
            return
        }
        val fileName = generator.buildFileName(!isSharing, 1, -1)
        val message: String

        if (isSharing) {
            writeImageToCache(fileName, JpegWriter(bitmap, 0))
            progress.dismissDialog()
            // Copied into a local so the mutable property can be smart-cast to non-null.
            val safeUri = savedUri
            if (safeUri != null) {
                progress.shareFile(safeUri, "image/*")
                return
            }
            message = imageErrorMessage
        } else {
            var saved = false
            // On API 29 and later, inserts a Pictures entry into MediaStore and writes into it; a
            // null URI, a null stream or an exception leaves saved false, and exceptions are also
            // logged and recorded.
            if (sdkInt >= 29) {
                val mediaValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val mediaUri = generator.activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues)
                if (mediaUri != null) {
                    val jpegWriter = JpegWriter(bitmap, 2)
                    try {
                        val outStream = generator.activity.contentResolver.openOutputStream(mediaUri)
                        if (outStream != null) {
                            // The use call closes the stream even when the writer throws.
                            outStream.use { stream -> jpegWriter(stream) }
                            saved = true
                        }
                    } catch (err: Exception) {
                        err.printStackTrace()
                        (ServiceLocator.getPrefs()).logMessage("IO:writeToUri failure")
                        (ServiceLocator.getPrefs()).recordException2(err)
                    }
                }
            } else {
                val activity = generator.activity
                // Below API 29, writing happens only when external storage reports "mounted";
                // otherwise saved stays false.
                if (Environment.getExternalStorageState() == "mounted") {
                    val dirType = Environment.DIRECTORY_PICTURES ?: "Pictures"
                    val picturesDir = Environment.getExternalStoragePublicDirectory(dirType).toString()
                    val filePath = picturesDir + File.separator + fileName
                    val written = writeToFile(filePath, JpegWriter(bitmap, 1))
                    saved = written
                    if (written) {
                        // The media-scanner broadcast makes the new file visible to gallery apps.
                        activity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(File(filePath))))
                    }
                }
            }
            progress.dismissDialog()
            message = if (saved) imageSavedMessage else imageErrorMessage
        }
        progress.showMessage(message)
    }

    suspend fun savePdf(children: List<BodyMetric>, isOnePager: Boolean, isSharing: Boolean, pdfYield: ActivityResultLauncher<String>) {
        val pdfDoc = generator.exportAllPdf(children, isOnePager)
        if (pdfDoc == null) {
            progress.dismissDialog()
            progress.showMessage(pdfErrorMessage)
            return
        }
        // True only when saving rather than sharing, below API 29.
        val useAccessMediaLocation = !isSharing && sdkInt < 29
        // No metrics give -1, several give -2, and exactly one gives that metric's code.
        val pageCode = if (children.isNotEmpty()) {
            if (children.size > 1) -2 else children[0].code
        } else {
            -1
        }
        val fileName = generator.buildFileName(useAccessMediaLocation, 2, pageCode)
        if (isSharing) {
            // The cache copy is written before the document is closed; sharing then depends on
            // whether savedUri was set.
            writeImageToCache(fileName, PdfWriter(pdfDoc, 0))
            pdfDoc.close()
            progress.dismissDialog()
            val safeUri = savedUri
            if (safeUri == null) progress.showMessage(pdfErrorMessage)
            else progress.shareFile(safeUri, "application/pdf")
            return
        }
        // On API 29 and later, the document stays open in pendingPdf, and the launcher is started
        // with the file name; no message is shown here.
        if (sdkInt >= 29) {
            pendingPdf = pdfDoc
            progress.dismissDialog()
            pdfYield.launch(fileName)
            return
        }
        val activity = generator.activity
        var written = false
        // The document is closed on both branches; success needs a good write and an available
        // DownloadManager, which registers the file as a completed download shown in
        // notifications.
        if (Environment.getExternalStorageState() == "mounted") {
            val dirType = Environment.DIRECTORY_DOWNLOADS ?: "Downloads"
            val downloadsDir = Environment.getExternalStoragePublicDirectory(dirType).toString() + File.separator + fileName
            val saved = writeToFile(downloadsDir, PdfWriter(pdfDoc, 1))
            pdfDoc.close()
            val downloadManager = activity.getSystemService("download") as DownloadManager?
            if (downloadManager != null && saved) {
                val savedFile = File(downloadsDir)
                downloadManager.addCompletedDownload(savedFile.name, savedFile.name, true,
                        "application/pdf", savedFile.absolutePath, savedFile.length(), true)
                written = true
            }
        } else {
            pdfDoc.close()
        }
        progress.dismissDialog()
        if (written) {
            progress.showMessage(pdfSavedMessage)
        } else {
            progress.showMessage(pdfErrorMessage)
        }
    }

    fun writeImageToCache(fileName: String, writer: (OutputStream) -> Unit) {
        // Cleared first, so a failed write cannot leave an earlier file's URI to be shared.
        savedUri = null
        val activity = generator.activity
        val cacheDir = File(activity.cacheDir, "images")
        if (WritePdfToFile(cacheDir, fileName, writer)) {
            val imageFile = File(cacheDir, fileName)
            savedUri = SafeFileProvider.getUriForFile(activity, imageFile)
        }
    }

    /**
     * Any exception from opening or writing becomes false, and use closes the stream in either
     * case.
     */
    fun writeToFile(path: String, writer: (OutputStream) -> Unit): Boolean = try {
        FileOutputStream(path).use(writer)
        true
    } catch (e: Exception) {
        false
    }

    companion object
}

/** Writes a file named name in dir (made if missing) through writer; false when that fails. */
fun WritePdfToFile(dir: File, name: String, writer: (OutputStream) -> Unit): Boolean {
    // The mkdirs result is ignored; if the folder cannot be made, opening the file throws and the
    // function returns false.
    dir.mkdirs()
    return try {
        FileOutputStream(File(dir, name)).use(writer)
        true
    } catch (e: Exception) {
        false
    }
}
