package app.viewmodel

import app.growth.AppUtils
import kotlinx.coroutines.sync.withLock

internal class SetLabelLambda(
    private val repository: ChildListViewModel,
    private val key: String,
) {
    suspend operator fun invoke() {
        // Scores every entry against the search key and refreshes the visible list under one lock.
        repository.loadMutex.withLock {
            repository.childList.forEach { it.sortScore = AppUtils.concatKey(key, it) }
            repository.updateVisibleChildren()
        }
    }
}
