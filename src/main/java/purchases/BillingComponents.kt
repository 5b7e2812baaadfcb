package purchases

import com.syterel.childgrowthtracker.billing.BillingClientLifecycle
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager

/**
 * The app's side of Play Billing. PurchaseManager implements it.
 */
interface BillingComponents {
    var session: ChildRecordManager?
    val billingLifecycle: BillingClientLifecycle
}
