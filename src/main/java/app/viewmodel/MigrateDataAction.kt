package app.viewmodel

import android.content.Context

/**
 * Runs loadData with the given context as a suspendable action.
 */
internal class MigrateDataAction(
    private val viewModel: ChildListViewModel2,
    private val context: Context,
) {
    suspend fun invoke() {
        viewModel.loadData(context)
    }
}
