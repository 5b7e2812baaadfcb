/*
 * Waits the lifecycle's retry delay, then starts a new billing connection.
 */
package app.billing

import com.syterel.childgrowthtracker.billing.BillingClientLifecycle
import kotlinx.coroutines.delay

suspend fun BillingClientLifecycle.delayedBillingRefresh() {
    delay(this.retryDelayMs.toLong())
    this.startConnection()
}
