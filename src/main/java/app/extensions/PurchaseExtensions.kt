package app.extensions

import app.billing.PurchaseWrapper
import com.android.billingclient.api.Purchase

/** The order id of a purchase, the key its verification is cached under. */
val Purchase.purchaseData: String
    get() = orderId.orEmpty()

/** The product id and token of a purchase, as the purchase manager takes them. */
fun Purchase.toRecord(): PurchaseWrapper = PurchaseWrapper(products.firstOrNull().orEmpty(), purchaseToken)
