/*
 * Calls the given owner's initDatabase with the stored context when invoke() runs.
 */
package app.viewmodel

import android.content.Context

internal class InitDatabaseAction(
    private val viewModel: ListenerOwner,
    private val context: Context,
) {
    suspend fun invoke() {
        viewModel.initDatabase(context)
    }
}
