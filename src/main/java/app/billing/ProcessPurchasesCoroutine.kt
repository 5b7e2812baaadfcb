/*
 * Forwards the three wrapper lists unchanged, in the same order, to the manager's
 * refreshOrderStatuses.
 */
package app.billing

import com.syterel.childgrowthtracker.billing.PurchaseManager

suspend fun PurchaseManager.processPurchases(
    orderIds: List<PurchaseWrapper>,
    purchaseTokens: List<PurchaseWrapper>,
    productIds: List<PurchaseWrapper>
) {
    refreshOrderStatuses(orderIds, purchaseTokens, productIds)
}
