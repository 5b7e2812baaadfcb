package app.chart3

import android.content.Context
import android.graphics.Bitmap
import app.data.PercentileDb
import app.growth.PhotoCacheManager
import app.growth.ServiceLocator
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the stored photo of a child at size pixels and hands it (or null when there is none or it
 * cannot be read) to onLoaded on the main thread.
 */
class BitmapLoadCoroutine(
    private val childId: String,
    private val photoStore: PercentileDb?,
    private val context: Context,
    private val size: Int,
    private val onLoaded: (Bitmap?) -> Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(ServiceLocator.getSettings().fileFor(childId))
        var bitmap: Bitmap? = null
        if (file.exists()) {
            try {
                bitmap = BitmapDecoder().loadBitmap(size, context, file, (photoStore as PhotoCacheManager?)?.getPhotoVersion(childId))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        withContext(Dispatchers.Main) { onLoaded(bitmap) }
    }
}
