package app.viewmodel

import android.content.Context

/**
 * Job that runs in a coroutine to perform initial data loading.
 * It calls checkDatabase on the repository.
 */
internal class InitLoadJob(
    private val repository: ChildListViewModel,
    private val context: Context
) {
    /**
     * Only delegates to checkDatabase, passing the context through unchanged.
     */
    suspend fun run() {
        repository.checkDatabase(context)
    }
}
