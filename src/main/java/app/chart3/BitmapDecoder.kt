package app.chart3

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import app.drawable.compat.PhotoDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Photo bitmaps of the AddChild screen: a stored photo loaded square at a given size, and the
 * drawable that shows one.
 */
class BitmapDecoder {
    /** The photo file as a size by size centre-cropped bitmap; key tells its versions apart. */
    suspend fun loadBitmap(size: Int, context: Context?, file: File?, key: String?): Bitmap? =
        withContext(Dispatchers.IO) {
            Glide.with(context!!).asBitmap().load(file)
                .apply(RequestOptions().centerCrop().signature(ObjectKey(key ?: "")))
                .submit(size, size).get()
        }

    companion object {
        @JvmStatic
        fun createDrawable(resources: Resources, bitmap: Bitmap): PhotoDrawable = PhotoDrawable(resources, bitmap)
    }
}
