package app.chart2

import android.content.Context
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.ui.GeneralAppearanceSettings
import com.firebase.ui.auth.AuthUI
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Transaction
import com.google.firebase.firestore.util.Function
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import settings.PreferenceChangeListener
import java.io.Serializable
import java.util.concurrent.Executor

/**
 * One holder for four callback kinds; what first, second and third must hold depends on which
 * method is called, and a mismatch fails with ClassCastException.
 */
class ActionWrapper(
    val first: Any?,
    val type: Int,
    val second: Any?,
    val third: Any?,
) : PreferenceChangeListener,
    Continuation<Any?, Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    Function<Any?, Any?> {

    /**
     * Turning the switch on is accepted at once; turning it off asks first.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Serializable): Boolean {
        val context = first as Context
        val settings = second as GeneralAppearanceSettings
        val measChecks = third as SwitchPreference
        val enablingChecks = newValue as Boolean
        return if (enablingChecks) {
            true
        } else {
            val title = settings.getString(R.string.confirm_disable_meas_check)
            val message = settings.getString(R.string.confirm_disable_meas_check_msg)
            val confirm = settings.getString(R.string.disable)
            val cancel = settings.getString(R.string.cancel)
            // Ask for confirmation; the switch is only turned off from the dialog
            androidx.lifecycle.r0_2.B(
                context, title, message, confirm, cancel,
                measCheckClick(measChecks, 0),
                measCheckClick(measChecks, 1),
                false, 1, 128
            )
            // Returning false leaves the preference value unchanged for now.
            false
        }
    }

    override fun execute(): Any? {
        return DefaultScheduler.b(first as DefaultScheduler, second as TransportContext, third as EventInternal)
    }

    override fun apply(transaction: Any?): Any? {
        return FirebaseFirestore.c(
            first as FirebaseFirestore,
            second as Executor,
            third as Transaction.Function<*>,
            transaction as com.google.firebase.firestore.core.Transaction
        )
    }

    override fun then(task: Task<Any?>): Any? {
        // Only then() reads type: 1 selects the AuthUI branch, any other value the remote config
        // branch.
        return when (type) {
            1 -> {
                AuthUI.c(second as AuthUI, first as Context, third as GoogleSignInOptions, task)
            }

            else -> {
                FirebaseRemoteConfig.g(
                    first as FirebaseRemoteConfig,
                    second as Task<*>, third as Task<*>, task
                )
            }
        }
    }

    /**
     * Reorders its arguments so the Context lands in first and AuthUI in second, matching the
     * casts in then() for type 1.
     */
    constructor(c: AuthUI, b: Context, d: GoogleSignInOptions) : this(b, 1, c, d)
}
