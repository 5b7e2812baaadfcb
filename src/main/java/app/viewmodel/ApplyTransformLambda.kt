/*
 * Rebuilds each entry of the shared child list as a ChartPoint with the given MeasurementType,
 * then refreshes the visible children, all while holding the list's mutex.
 */
package app.viewmodel

import app.growth.MeasurementType
import growth.chart.ChartPoint
import kotlinx.coroutines.sync.withLock

internal class ApplyTransformLambda(
    private val repository: ChildListViewModel,
    private val transform: MeasurementType,
) {
    suspend operator fun invoke() {
        repository.loadMutex.withLock {
            val transformCopy = repository.childList.mapTo(
                ArrayList(repository.childList.size)
            ) { ChartPoint(it, transform) }
            // Clearing and refilling keeps the existing list instance rather than assigning a new
            // one.
            repository.childList.clear()
            repository.childList.addAll(transformCopy)
            repository.updateVisibleChildren()
        }
    }
}
