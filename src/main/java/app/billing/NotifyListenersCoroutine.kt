/*
 * Under the manager's mutex, hands the current order statuses to every pending listener, but only
 * when the cache is ready.
 */
package app.billing

import app.viewmodel.BillingViewModel
import com.syterel.childgrowthtracker.billing.PurchaseManager

suspend fun PurchaseManager.notifyListeners() {
    mutex.lock()
    try {
        if (ready) {
            pendingListeners.forEach { l ->
                (l as BillingViewModel).onSkusLoaded(orderStatuses)
            }
        }
    } finally {
        mutex.unlock()
    }
}
