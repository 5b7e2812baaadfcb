package app.billing

import com.syterel.childgrowthtracker.billing.PurchaseManager

suspend fun PurchaseManager.processPurchases(
    orderIds: List<String>,
    purchaseTokens: List<String>,
    productIds: List<String>
) {
    refreshOrderStatuses(orderIds, purchaseTokens, productIds)
}
