/*
 * Provides shared helpers for code lookups, Material alert dialogs, reading a stream into text, a
 * cached preference string set, and conversion between kotlinx JSON trees and plain Kotlin lists
 * and maps. Every dialog helper builds with MaterialAlertDialogBuilder in the NiceAlertDialog
 * style, and any exception from show() is recorded through ServiceLocator prefs instead of being
 * thrown to the caller. The JSON converters call each other recursively: parseJsonElement and
 * toJsonElement dispatch on type and pass arrays and objects to the list and map converters, which
 * call back for each element. JSON null is rejected in both directions with
 * SerializationException, and refreshEntrySet is a suspend member that must run inside a
 * coroutine.
 */
package androidx.lifecycle

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.syterel.childgrowthtracker.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.growth.ServiceLocator
import app.growth.AppUtils.getSharedPrefs as openPrefs
import app.dialog.ActionClickListener
import app.dialog.ConfirmClickListener
import app.dialog.DialogClickListener
import app.dialog.DismissDialogAfterDelay
import app.gender.Gender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import app.chart3.SignatureHashes
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * The static helpers live in the companion, but the JSON converters and refreshEntrySet are
 * instance members, so callers need an instance such as one of the preset companion instances.
 */
open class AppUtils {

    companion object {
        /**
         * Starts as null and is never assigned in this class, so readers must null-check it.
         */
        @JvmField
        var sharedInstance: AppUtils? = null

        // Each lookup falls back to 1 when no value matches.
        // Enum values are unboxed as ordinal + 1: type 3 is the line style (standard, no points, points only), stored as
        // its ordinal; type 2 is the gender.
        @JvmStatic
        fun fromCodeType3(code: Int): Int {
            // Matches code against value - 1, so code 0 gives 1, 1 gives 2 and 2 gives 3; a code
            // such as 5 or -1 finds no match and falls through to 1.
            for (value in 1..3) {
                if (value - 1 == code) {
                    return if (value != 0) value else 1
                }
            }

            return 1
        }

        @JvmStatic
        fun fromCodeType2(code: Int): Int {
            // Returns the first of 1 and 2 whose Gender.encode result equals code, so if both
            // encode to the same code, 1 wins.
            for (value in 1..2) {
                if (Gender.encode(value) == code) {
                    return if (value != 0) value else 1
                }
            }

            return 1
        }

        @JvmStatic
        fun findTypeByName(s: String): Int {
            // 0 marks that nothing matched, since only 1 and 2 are tried; the name comparison is
            // exact, case-sensitive String equality.
            var codeType: Int = 0

            for (value in 1..2) {
                if (Gender.nameOf(value) == s) {
                    codeType = value
                    break
                }
            }

            return if (codeType != 0) codeType else 1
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
            // The title is always set, but the message is set only when it is non-empty; any icon
            // value other than 1 shows no icon.
            val alertDialogBuilder = MaterialAlertDialogBuilder(c, R.style.NiceAlertDialog)
             alertDialogBuilder.setTitle(title)
            if (message.isNotEmpty()){
                alertDialogBuilder
                    .setMessage(message)
            }
             if (icon == 1) {
                 alertDialogBuilder.setIcon(R.drawable.ic_baseline_warning_24px)
             }
            // Each button gets a ConfirmClickListener that wraps its callback with its own numeric
            // tag (1 for negative, 2 for positive); a null onPos is passed through as it is.
            alertDialogBuilder
                    .setCancelable(cancelable)
                    .setNegativeButton(negButton, ConfirmClickListener(onNeg, 1))
                        .setPositiveButton(posButton, ConfirmClickListener(onPos, 2));
            val alertDialog = alertDialogBuilder.create()
            // A failure in show() is recorded and swallowed, so the caller gets no signal that the
            // dialog did not appear.
            try {
                alertDialog.show()
            } catch (ex: Exception) {
                ServiceLocator.getPrefs().recordException2(ex)
            }
        }

        @JvmStatic
        fun showTimedDialog(
            c: Context, title: String = "", message: String = "", onDismiss: () -> Unit = {},
            duration: Long = 2000L, cancelable: Boolean = false, centerText: Boolean = false
        ) {
            // The outer try makes any failure while building or showing the dialog end in
            // onDismiss, so a caller that waits on the callback still receives it.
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
                try {
                    alertDialog.show()
                } catch (ex: Exception) {
                    ServiceLocator.getPrefs().recordException2(ex)
                    onDismiss()
                }
                if (centerText) {
                    // Looks up a TextView by a fixed numeric id; if the lookup returns null, the
                    // text is not centered.
                    val textView = alertDialog.findViewById<TextView>(16908299)
                    if (textView != null) {
                        textView.gravity = Gravity.CENTER
                    }
                }
                // Only non-cancelable dialogs are dismissed automatically, after duration
                // milliseconds (2000 by default), on a new MainScope created for each call; this
                // method never invokes onDismiss when a cancelable dialog is closed by the user.
                if (!cancelable) {
                    MainScope().launch {
                        DismissDialogAfterDelay(duration, alertDialog, onDismiss).dismissAfterDelay()
                    }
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
            // Single-button variant: the title and button text may be null and go straight to the
            // builder, and the ConfirmClickListener tag is 0.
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
                ServiceLocator.getPrefs().recordException2(ex)
            }

        }

        @JvmStatic
        fun readStreamAsString(stream: InputStream): String {
            // Lines are appended without separators because readLine strips line terminators, so
            // "a\nb" yields "ab"; decoding uses the platform default charset.
            var bufferedReader: BufferedReader? = null
            try {
                bufferedReader = BufferedReader(InputStreamReader(stream))
                val stringBuilder = StringBuilder()
                do {
                    val line = bufferedReader!!.readLine() ?: break
                    stringBuilder.append(line)
                } while (true)

                return stringBuilder.toString()
            } catch (e: IOException) {
                // On IOException, any text read so far is discarded and an empty string is
                // returned, which cannot be told apart from an empty stream.
                e.printStackTrace()
                return ""
            } finally {
                // Closing the reader also closes the wrapped InputStream, so callers cannot reuse
                // stream afterwards.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Sign-out shorthand: with isSignOut true, only the Quit button is offered and no launcher
         * is needed.
         */
        @JvmStatic
        fun showDatabaseError(activity: FragmentActivity) =
            showDatabaseErrorWithRetry(activity, true, null)

        @JvmStatic
        fun showDatabaseErrorWithRetry(activity: FragmentActivity, isSignOut: Boolean, launcher: ActivityResultLauncher<Intent>?) {
            // isSignOut picks the message: database_error when true, database_error_signin when
            // false.
            val message = if (isSignOut) R.string.database_error else R.string.database_error_signin
            val alertDialogBuilder = MaterialAlertDialogBuilder(activity, R.style.NiceAlertDialog)
                alertDialogBuilder
                    .setTitle(R.string.error)
                    .setMessage(message)
                    .setCancelable(false)
            .setIcon(R.drawable.ic_baseline_warning_24px)
            .setPositiveButton(R.string.quit, ActionClickListener(activity, 1))
            // A Sign In button is added only when isSignOut is false and launcher is non-null;
            // with a null launcher the dialog offers only Quit, and because it is not cancelable,
            // a button is the only way to close it.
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
                ServiceLocator.getPrefs().recordException2(ex)
            }
        }

        /**
         * Thirteen preset instances, all created eagerly when the companion is initialized; the
         * class has no instance state, so they differ only in identity.
         */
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

    /**
     * Keeps a string set cached under a fixed key in the default_prefs store and rebuilds it when
     * it is empty or holds an entry containing "=".
     */
    suspend fun refreshEntrySet(context: Context) {
        var boolean = false
        val prefs = openPrefs(ServiceLocator.getConfig(), "default_prefs")
        // The stored set is copied with toMutableSet, so clearing and refilling it works on a copy
        // until it is written back.
        val iterable = prefs.getStringSet("asncgulygvbalgae") as Iterable<String>
        val destination = iterable.toMutableSet()
        // Example: {"ab", "c=d"} has an entry containing "=", so the whole set is dropped and
        // recomputed, while {"ab"} is kept and nothing is written.
        if (destination.isNotEmpty() && destination.any {
                it.contains("=")
            }) {
            boolean = true
        }
        if (boolean) {
            destination.clear()
        }
        // Runs when the set was empty from the start or has just been cleared: SignatureHashes
        // runs as the coroutine block on Dispatchers.Default, its result is treated as
        // Set<String>, and the set is stored back under the same key.
        if (destination.isEmpty()) {
            val list = withContext(
                Dispatchers.Default,
                SignatureHashes(context, null) as suspend CoroutineScope.() -> Any?
            ) as Set<String>
            destination.addAll(list)
            prefs.putStringSet("asncgulygvbalgae", destination, true)
        }
    }

    /**
     * For an empty array, 0..-1 is an empty range, so an empty list is returned; any element that
     * parses to null, such as a JSON null, aborts the whole conversion.
     */
    fun jsonArrayToList(a: JsonArray): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        val size = a.size
        for (i in 0..size - 1) {
            list.add(
                parseJsonElement(a[i]) ?: throw SerializationException("Bad json")
            )
        }
        return list
    }

    fun parseJsonElement(e: JsonElement): Any? {
        var d: Any?
        when {
            // Checks run in order and the first match decides the type: JsonNull gives null, a
            // quoted value stays String (quoted "42" stays "42"), unquoted true or false gives
            // Boolean, and numbers take the first type that parses: 42 becomes Int, 3000000000
            // becomes Long, 2.5 becomes Float 2.5f.
            e is JsonPrimitive -> with (e) {
                if (e is JsonNull) {
                    d = null
                } else if (isString) {
                    d = content
                } else if (booleanOrNull != null) {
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
                d = jsonArrayToList(e)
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

    /**
     * Accepts only String, Int, Long, Double, Float, Boolean, List and Map; any other value,
     * including null, a Short or a Set, returns null, which the list and map converters turn into
     * SerializationException.
     */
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

    /**
     * LinkedHashMap keeps the JSON key order; a member whose value is null aborts the conversion,
     * so {"a": null} cannot be converted.
     */
    fun jsonObjectToMap(m: JsonObject): LinkedHashMap<String, Any?> {
        val data = LinkedHashMap<String, Any?>()

        for ((key, value) in m) {
            data.put(key, (parseJsonElement(value) ?: throw SerializationException("Bad json")));
        }
        return data;
    }

    fun listToJsonArray(v: List<Any?>): JsonArray {
        val data = ArrayList<JsonElement>()

        for (item in v) {
            // Null is checked first, so it gets its own exception message instead of the
            // invalid-type one.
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

        for ((key, value) in value) {
            // Keys are turned into strings with toString(), so Int key 1 becomes "1"; if a map
            // holds both 1 and "1", the later entry in iteration order overwrites the earlier one.
            val stringKey = key.toString();
            if (value ==  null) {
                throw SerializationException("Bad json - null map value");
            }
            val element = toJsonElement(value) ?: throw SerializationException("Bad json - invalid element type");
            data.put(stringKey, element);
        }
        return JsonObject(data)
    }
}
