package purchases

import app.billing.PurchaseWrapper

/**
 * Receives the purchases that Play Billing reports, sorted into allowed, pending and invalid.
 */
interface PurchaseHandler {
    fun onPurchasesUpdated(
        allowedPurchases: List<PurchaseWrapper>,
        pendingPurchases: List<PurchaseWrapper>,
        invalidPurchases: List<PurchaseWrapper>,
    )
}
