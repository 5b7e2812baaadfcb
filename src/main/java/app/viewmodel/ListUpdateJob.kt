/*
 * Rebuilds the child list while holding loadMutex, marking which entries match the given child,
 * then publishes a copy of the list.
 */
package app.viewmodel

import growth.chart.ChartPoint
import kotlinx.coroutines.sync.withLock

internal class ListUpdateJob(
    private val viewModel: ChildListViewModel,
    private val childId: String
) {

    suspend fun run() {
        // Use mutex to be safe within coroutines
        viewModel.loadMutex.withLock {
            // The mapped list is built before childList is cleared, so the source entries are
            // still there.
            val points = viewModel.childList.map { point ->
                val isSelected = if (childId.isEmpty()) true else point.child.id == childId
                // An empty childId marks every entry as selected.
                ChartPoint(point, isSelected)
            }
            viewModel.childList.clear()
            viewModel.childList.addAll(points)

            // Update LiveData with new list instance
            viewModel.filteredLive.value = viewModel.childList.toList()
        }
    }
}
