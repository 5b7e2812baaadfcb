/*
 * Passes the purchase list and restore flag straight to the lifecycle's processPurchases.
 */
package app.billing

import com.syterel.childgrowthtracker.billing.BillingClientLifecycle
import com.android.billingclient.api.Purchase

suspend fun BillingClientLifecycle.restorePurchases(purchases: List<Purchase>, isRestore: Boolean) {
    processPurchases(purchases, isRestore)
}
