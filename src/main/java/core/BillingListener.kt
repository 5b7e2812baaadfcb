package core

/**
 * Told when the purchase settings change or when Play reports purchases the app does not accept.
 */
interface BillingListener {
    fun onSettingsChanged()

    fun onInvalidPurchases(skus: Set<String>)

    /** The prices of the products, by product id. */
    fun onSkusLoaded(skuMap: HashMap<String, String>)
}
