/*
 * Rebuilds the manager's order-status map under its mutex and notifies pending listeners once the
 * map is ready.
 */
package app.billing

import com.syterel.childgrowthtracker.billing.PurchaseManager

suspend fun PurchaseManager.refreshCache(aMap: Map<String, String>) {
    mutex.lock()
    try {
        orderStatuses.clear()
        for (obj in aMap) {
            if (obj.value.isNotEmpty()) {
                orderStatuses[obj.key] = obj.value
            }
        }
        // Ready needs at least two non-empty entries, counted after the filter above.
        ready = orderStatuses.size >= 2
        if (ready) {
            pendingListeners.forEach { l ->
                l.onSkusLoaded(orderStatuses)
            }
        }
    } finally {
        mutex.unlock()
    }
}
