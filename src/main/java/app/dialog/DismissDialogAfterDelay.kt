/*
 * Waits the given delay, dismisses the dialog while ignoring any exception from that call, then
 * always runs the callback.
 */
package app.dialog

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.delay

internal class DismissDialogAfterDelay(
    private val delayMillis: Long,
    private val dialog: AlertDialog,
    private val onDismiss: () -> Unit
) {
    suspend fun dismissAfterDelay() {
        delay(delayMillis)
        try { dialog.dismiss() } catch (e: Exception) {}
        onDismiss()
    }
}
