package androidx.lifecycle

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import bitmap.BitmapPool
import app.cache2.CacheStrategy
import app.cache2.CacheStrategyFactory
import app.cache2.MemoryCacheStrategy
import com.syterel.childgrowthtracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import connection.Allocation
import app.growth.ServiceLocator
import core.openPrefs
import app.coroutines.CoroutineKey
import image.decode.CacheLevel
import image.decode.OptionUpdater
import image.decode.Options
import app.dialog.ActionClickListener
import app.dialog.ConfirmClickListener
import app.dialog.DialogClickListener
import app.dialog.DismissDialogAfterDelay
import engine.Checks
import engine.Resource
import format.StringFormatter
import http.Address
import http.Clearable
import http.ConnectionPool
import http.Recyclable
import http.Route
import http.Sized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import layout.CodeTypes
import layout.Releaser
import model.NoOpDecoder
import model.ResourceDecoder
import model.ResourceDecoderProvider
import model.ResourceSource
import pipe.Lifecycled
import app.auth.CrashReporter
import app.chart3.SignatureHashes
import app.chart3.UrlFetchCoroutine
import text.DirectionalityDetector
import transform.ResourceTransformer
import widget.LayerSource
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.Socket
import java.security.MessageDigest

open class AppUtils : OptionUpdater, BitmapPool, DirectionalityDetector, ResourceDecoderProvider, ResourceTransformer, CacheStrategyFactory, Recyclable, Sized, Clearable, Lifecycled, CoroutineKey {

    companion object {
        @JvmField
        var sharedInstance: AppUtils? = null

        /**
         * Moves the allocation onto another pooled multiplexed connection to the same address
         * and returns the socket of the connection it leaves, or null when there is none.
         */
        @JvmStatic
        fun releaseSocketForReuse(pool: ConnectionPool, address: Address, allocation: Allocation): Socket? {
            // Only a multiplexed connection to the same address, other than the current one,
            // qualifies, and the first such connection wins.
            for (connection in pool.connections) {
                if (connection.matches(address, null)
                    && connection.multiplexer != null
                    && connection !== allocation.connection()
                ) {
                    // Moving the allocation requires that it has no codec and is the only
                    // allocation on its connection; otherwise this throws IllegalStateException.
                    if (allocation.codec != null || allocation.assignedConnection.allocations.size != 1) {
                        throw IllegalStateException()
                    }
                    // The reference is read before releaseSocket runs, then added to the new
                    // connection's allocations after the allocation is reassigned.
                    val reference = allocation.assignedConnection.allocations[0]
                    val socket = allocation.releaseSocket(true, false, false)
                    allocation.assignedConnection = connection
                    connection.allocations.add(reference)
                    return socket
                }
            }

            return null
        }

        // Each lookup falls back to 1 when no value matches.
        @JvmStatic
        fun fromCodeType3(code: Int): Int {
            for (value in CodeTypes.valuesOf(3)) {
                if (CodeTypes.codeOf(value) == code) {
                    return if (value != 0) value else 1
                }
            }

            return 1
        }

        @JvmStatic
        fun fromCodeType2(code: Int): Int {
            for (value in CodeTypes.valuesOf(2)) {
                if (CodeTypes.codeOf(value) == code) {
                    return if (value != 0) value else 1
                }
            }

            return 1
        }

        @JvmStatic
        fun fromCodeTypeValues(code: Int): Int {
            for (value in StringFormatter.allValues()) {
                if (CodeTypes.codeOf(value) == code) {
                    return if (value != 0) value else 1
                }
            }

            return 1
        }

        @JvmStatic
        fun findTypeByName(s: String): Int {
            // The first name match wins; a match on value 0 gives 1, the same as no match.
            var codeType: Int = 0

            for (value in CodeTypes.valuesOf(2)) {
                if (Checks.nameOf(value) == s) {
                    codeType = value
                    break
                }
            }

            return if (codeType != 0) codeType else 1
        }

        @JvmStatic
        fun dispatchToFirstMatch(pool: ConnectionPool, address: Address, allocation: Allocation, route: Route?) {
            // Only the first matching connection is acquired, and the return leaves the whole
            // function. With no match, the allocation is left untouched.
            pool.connections.forEach {
                if (it.matches(address, route)) {
                    allocation.acquire(it, true)
                    return
                }
            }
        }

        @JvmStatic
        fun showAlertDialog(
            c: Context,
            title: String,
            message: String,
            posButton: String,
            negButton: String,
            onPos: (() -> Unit)?,
            onNeg: () -> Unit = {},
            cancelable: Boolean = false,
            icon: Int = -1
        ) {
            val alertDialogBuilder = MaterialAlertDialogBuilder(c, R.style.NiceAlertDialog)
             alertDialogBuilder.setTitle(title)
            if (message.isNotEmpty()){
                alertDialogBuilder
                    .setMessage(message)
            }
             // The warning icon is shown only when icon is 1; the default -1 shows none.
             if (icon == 1) {
                 alertDialogBuilder.setIcon(R.drawable.ic_baseline_warning_24px)
             }
            alertDialogBuilder
                    .setCancelable(cancelable)
                    .setNegativeButton(negButton, ConfirmClickListener(onNeg, 1))
                        .setPositiveButton(posButton, ConfirmClickListener(onPos, 2));
            val alertDialog = alertDialogBuilder.create()
            // A failure in show() is reported to the crash reporter instead of propagating to the
            // caller.
            try {
                alertDialog.show()
            } catch (ex: Exception) {
                (ServiceLocator.getCrashReporter() as CrashReporter).recordException(ex)
            }
        }

        @JvmStatic
        fun showTimedDialog(
            c: Context, title: String = "", message: String = "", onDismiss: () -> Unit = {},
            duration: Long = 2000L, cancelable: Boolean = false, centerText: Boolean = false
        ) {
            try {
                val alertDialogBuilder = MaterialAlertDialogBuilder(c, R.style.NiceAlertDialog)
                if (title.isNotEmpty()) {
                    alertDialogBuilder.setTitle(title)
                }
                if (message.isNotEmpty()) {
                    alertDialogBuilder.setMessage(message)
                }
                alertDialogBuilder
                    .setCancelable(cancelable)
                val alertDialog = alertDialogBuilder.create()
                // If show() fails, onDismiss runs at once so the caller is not left waiting.
                try {
                    alertDialog.show()
                } catch (ex: Exception) {
                    (ServiceLocator.getCrashReporter() as CrashReporter).recordException(ex)
                    onDismiss()
                }
                // This lookup happens after show(), and a missing view leaves the text alignment
                // unchanged.
                if (centerText) {
                    val textView = alertDialog.findViewById<TextView>(16908299)
                    if (textView != null) {
                        textView.gravity = Gravity.CENTER
                    }
                }
                // Only non-cancelable dialogs are closed after duration milliseconds; a cancelable
                // one stays until the user cancels it.
                if (!cancelable) {
                    MainScope().launch(
                        block = DismissDialogAfterDelay(duration, alertDialog, onDismiss, null)
                    )
                }
            } catch (e: Exception) {
                onDismiss()
            }
        }

        @JvmStatic
        fun showMessageDialog(
            c: Context, title: String?, message: String, button: String?, onClick: () -> Unit = {},
            icon: Int = -1, cancelable: Boolean = false
        ) {
            val alertDialogBuilder = MaterialAlertDialogBuilder(c, R.style.NiceAlertDialog)
            alertDialogBuilder
                .setTitle(title)
            if (message.isNotEmpty()) {
                alertDialogBuilder.setMessage(message)
            }
            if (icon == 1) {
                alertDialogBuilder.setIcon(R.drawable.ic_baseline_warning_24px)
            }
            alertDialogBuilder
                    .setCancelable(cancelable)
                    .setPositiveButton(button, ConfirmClickListener(onClick, 0)
            )
            val alertDialog = alertDialogBuilder.create()
            try {
                alertDialog.show()
            } catch (ex: Exception) {
                (ServiceLocator.getCrashReporter() as CrashReporter).recordException(ex)
            }

        }

        @JvmStatic
        fun readStreamAsString(stream: InputStream): String {
            var bufferedReader: BufferedReader? = null
            try {
                bufferedReader = BufferedReader(InputStreamReader(stream))
                val stringBuilder = StringBuilder()
                do {
                    // readLine drops line terminators, so the lines are joined with no separator:
                    // "a\nb" gives "ab".
                    val line = bufferedReader!!.readLine() ?: break
                    stringBuilder.append(line)
                } while (true)

                return stringBuilder.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                return ""
            } finally {
                if (bufferedReader != null) {
                    try {
                        // Closing the reader closes the wrapped stream as well.
                        bufferedReader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * This always takes the sign-out variant, so no sign-in button appears.
         */
        @JvmStatic
        fun showDatabaseError(activity: FragmentActivity) =
            showDatabaseErrorWithRetry(activity, true, null)

        @JvmStatic
        fun showDatabaseErrorWithRetry(activity: FragmentActivity, isSignOut: Boolean, launcher: ActivityResultLauncher<Intent>?) {
            // True gives the plain database error with no sign-in option; false uses the sign-in
            // message.
            val message = if (isSignOut) R.string.database_error else R.string.database_error_signin
            val alertDialogBuilder = MaterialAlertDialogBuilder(activity, R.style.NiceAlertDialog)
                alertDialogBuilder
                    .setTitle(R.string.error)
                    .setMessage(message)
                    .setCancelable(false)
            .setIcon(R.drawable.ic_baseline_warning_24px)
            .setPositiveButton(R.string.quit, ActionClickListener(activity, 1))
            // The sign-in button is added only when isSignOut is false and a launcher is given.
            // The dialog cannot be cancelled, so its buttons are the only way out.
            if (! isSignOut) {
                launcher?.apply {
                    alertDialogBuilder
                        .setNegativeButton(
                            R.string.sign_in,
                            DialogClickListener(2, activity, launcher)
                        )
                }
            }
            val alertDialog = alertDialogBuilder.create()
            try {
                alertDialog.show()
            } catch (ex: Exception) {
                (ServiceLocator.getCrashReporter() as CrashReporter).recordException(ex)
            }
        }

        @JvmField
        val instanceA: AppUtils = AppUtils()
        @JvmField
        val instanceB: AppUtils = AppUtils()
        @JvmField
        val instanceC: AppUtils = AppUtils()
        @JvmField
        val instanceD: AppUtils = AppUtils()
        @JvmField
        val instanceE: AppUtils = AppUtils()
        @JvmField
        val instanceF: AppUtils = AppUtils()
        @JvmField
        val instanceG: AppUtils = AppUtils()
        @JvmField
        val instanceI: AppUtils = AppUtils()
        @JvmField
        val instanceJ: AppUtils = AppUtils()
        @JvmField
        val instanceO: AppUtils = AppUtils()
        @JvmField
        val instanceP: AppUtils = AppUtils()
        @JvmField
        val instanceV: AppUtils = AppUtils()
        @JvmField
        val instanceW: AppUtils = AppUtils()
    }

    constructor()

    constructor(kind: Int)

    constructor(source: LayerSource, releaser: Releaser) {
        WeakReference(source)
        Releaser.release(source.left);
        Releaser.release(source.top);
        Releaser.release(source.right);
        Releaser.release(source.bottom);
        Releaser.release(source.baseline);
    }

    suspend fun ensureVersionKey() {
        val prefs = openPrefs(ServiceLocator.getContext(), "default_prefs")
        // The fetch runs only while the stored value is empty, so a stored key is never refetched
        // here.
        if (prefs.getString("vygvvu4tgvq48", "").isEmpty()) {
            val key = withContext(Dispatchers.IO, UrlFetchCoroutine(null)) as String
            prefs.putString("vygvvu4tgvq48", key, true)
        }
    }

    suspend fun refreshEntrySet(context: Context) {
        var boolean = false
        val prefs = openPrefs(ServiceLocator.getContext(), "default_prefs")
        val iterable = prefs.getStringSet("asncgulygvbalgae") as Iterable<String>
        // This works on a copy, and the stored set changes only through putStringSet.
        val destination = iterable.toMutableSet()
        // If any entry contains "=", the whole stored set is discarded and rebuilt below.
        if (destination.isNotEmpty() && destination.any {
                it.contains("=")
            }) {
            boolean = true
        }
        if (boolean) {
            destination.clear()
        }
        // Signature hashes are fetched only when nothing usable is stored.
        if (destination.isEmpty()) {
            val list = withContext(
                Dispatchers.Default,
                SignatureHashes(context, null)
            ) as Set<String>
            destination.addAll(list)
            prefs.putStringSet("asncgulygvbalgae", destination, true)
        }
    }

    fun parseLength(a: JsonArray): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        val size = a.size
        // An empty array yields an empty list, because 0..-1 has no elements.
        for (i in 0..size - 1) {
            // Any element that parses to null fails the whole array.
            list.add(
                parseJsonElement(a[i]) ?: throw SerializationException("Bad json")
            )
        }
        return list
    }

    fun parseJsonElement(e: JsonElement): Any? {
        var d: Any?
        when {
            // The narrowest type wins: "7" gives Int, "3000000000" gives Long, and "1.5" gives
            // Float before Double is tried.
            e is JsonPrimitive -> with (e) {
                if (booleanOrNull != null) {
                    d = boolean
                } else if (content.toIntOrNull() != null) {
                    d = int
                } else if (content.toLongOrNull() != null) {
                    d = content.toLong()
                } else if (content.toFloatOrNull() != null) {
                    d = content.toFloat()
                } else if (doubleOrNull != null) {
                    d = content.toDouble()
                } else {
                    d = content
                }
            }
            e is JsonArray -> {
                d = parseLength(e)
            }
            e is JsonObject -> {
                d = jsonObjectToMap(e)
            }
            else -> {
                d = null
            }
        }
        return d;
    }

    fun toJsonElement(o: Any?): JsonElement? {
        return when {
            (o is String) -> {
                JsonPrimitive(o)
            }
            (o is Int || o is Long || o is Double || o is Float) -> {
                JsonPrimitive(o as Number)
            }
            (o is Boolean) -> {
                JsonPrimitive(o)
            }
            (o is List<*>) -> {
                listToJsonArray(o)
            }
            (o is Map<*, *>) -> {
                mapToJsonObject(o)
            }
            else -> { null }
        }
    }

    fun jsonObjectToMap(m: JsonObject): LinkedHashMap<String, Any?> {
        val data = LinkedHashMap<String, Any?>()

        for ((key, value) in m) {
            // A null parse result for any value fails the whole object.
            data.put(key, (parseJsonElement(value) ?: throw SerializationException("Bad json")));
        }
        return data;
    }

    fun listToJsonArray(v: List<Any?>): JsonArray {
        val data = ArrayList<JsonElement>()

        for (item in v) {
            // Null items are rejected, because JSON null is never produced here.
            if (item ==  null) {
                throw SerializationException("Bad json - null map value");
            }
            val element = toJsonElement(item) ?: throw SerializationException("Bad json - invalid element type");
            data.add(element);
        }
        return JsonArray(data);
    }

    fun mapToJsonObject(value: Map<*, *>): JsonObject {
        val data: MutableMap<String, JsonElement> = LinkedHashMap()

        // Keys become strings, so keys whose string forms collide, such as 1 and "1", keep only
        // the later value.
        for ((key, value) in value) {
            val stringKey = key.toString();
            if (value ==  null) {
                throw SerializationException("Bad json - null map value");
            }
            val element = toJsonElement(value) ?: throw SerializationException("Bad json - invalid element type");
            data.put(stringKey, element);
        }
        return JsonObject(data)
    }

    /**
     * This adds nothing to the digest.
     */
    override fun update(bs: ByteArray, o: Any?, digest: MessageDigest) {
    }

    override fun release(bitmap: Bitmap) {
        // The bitmap is recycled immediately and must not be drawn or reused afterwards.
        bitmap.recycle();
    }

    override fun acquire(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * This always returns a freshly allocated bitmap, the same as acquire.
     */
    override fun acquireDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Nothing is pooled, so there is nothing to trim or clear.
     */
    override fun trimMemory(level: Int) {
    }

    override fun clearMemory() {
    }

    /**
     * The memory strategy is returned for every cache level.
     */
    override fun strategyFor(source: CacheLevel): CacheStrategy {
        return MemoryCacheStrategy.instance
    }

    // Result: 0 = right-to-left, 1 = left-to-right, 2 = not yet known.
    override fun detect(sequence: CharSequence, count: Int): Int {
        var end = count + 0
        var index = 0
        var result = 2
        while (index < end && result == 2
        ) {
            val directionality: Int = Character.getDirectionality(sequence[index]).toInt()

            // These are the Character directionality constants: 0 is left-to-right, 1 and 2 are
            // right-to-left, 14 and 15 are left-to-right embedding and override, and 16 and 17 are
            // right-to-left embedding and override.
            when (directionality) {
                0 -> {
                    result = 1
                }
                1, 2 -> {
                    result = 0
                }
                14, 15 -> {
                    result = 1
                }
                16, 17 -> {
                    result = 0
                }
            }
            index++
        }
        return result;
    }

    override fun decoderFor(source: ResourceSource): ResourceDecoder {
        return NoOpDecoder.instance
    }

    /**
     * The resource is returned unchanged, whatever the options.
     */
    override fun transform(resource: Resource, options: Options): Resource {
        return resource;
    }
}
