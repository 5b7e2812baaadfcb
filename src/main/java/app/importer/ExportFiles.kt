package app.importer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File

/** The system's create-document picker, for a file of the given type. */
class CreateCsvDocument(private val mimeType: String) : ActivityResultContracts.CreateDocument() {
    override fun createIntent(context: Context, input: String): Intent =
        super.createIntent(context, input).setType(mimeType)
}

/** Writes the text to the picked document; false when it cannot be opened or written. */
fun writeCsvToUri(uri: Uri, context: Context, text: String): Boolean {
    return try {
        val stream = context.contentResolver.openOutputStream(uri) ?: return false
        stream.use { it.write(text.toByteArray(Charsets.UTF_8)) }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** Writes the text to a file in the cache and returns a content uri to share it, or null. */
fun createExportUri(manager: ExportManager, fileName: String, text: String): Uri? {
    val context = manager.exportPrefsWriter.activityRef.get() ?: return null
    return try {
        val dir = File(context.cacheDir, "export").apply { mkdirs() }
        val file = File(dir, fileName)
        file.writeText(text, Charsets.UTF_8)
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
