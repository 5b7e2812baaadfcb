/*
 * Keeps the app's purchase flags in step with the billing client and with a cache of order checks.
 * The billing lifecycle reports purchase updates, and onPurchasesUpdated passes them to a
 * coroutine. refreshOrderStatuses merges the current purchases with the cached orders and asks
 * orderStatusSource about order ids that were stored earlier but are no longer seen. It then
 * writes the result through updatePurchaseSettings and notifies purchaseListeners. Two preference
 * stores are shared: prefs holds the flags and the known order ids, and settings holds the
 * serialized order statuses.
 */
package com.syterel.childgrowthtracker.billing

import android.app.Activity
import app.auth.PreferencesProvider
import purchases.BillingComponents
import app.billing.OrderStatusFetcher
import purchases.PurchaseHandler
import app.billing.PurchaseWrapper
import app.growth.AppUtils
import app.growth.ServiceLocator
import app.date.DateFactory
import core.BillingListener
import core.ListenerOwner
import app.prefs.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.android.billingclient.api.BillingFlowParams
import com.bumptech.glide.e_2
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class PurchaseManager(
    override val billingLifecycle: BillingClientLifecycle,
    private val orderStatusSource: OrderStatusFetcher,
    val scope: CoroutineScope,
) : BillingComponents,
    ListenerOwner,
    PurchaseHandler {
    /**
     * Every listener here gets onSettingsChanged after each refresh, and onInvalidPurchases when
     * the billing client reports invalid purchases.
     */
    val purchaseListeners = HashSet<BillingListener>()
    val pendingListeners = HashSet<BillingListener>()
    val orderStatuses = HashMap<String, String>()

    private val prefs: PreferenceStore = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")

    /**
     * Holds one JSON-encoded OrderStatus per cached order under CACHED_ORDERS.
     */
    private val settings: PreferenceStore =
        (ServiceLocator.getConfig() as PreferencesProvider).getPreferences("s9hsfsburb29ef", true)

    val mutex = Mutex()

    var ready = false
    /**
     * While null, orders that fail their check are not removed from any database, and
     * launchBillingFlow sends no account id.
     */
    override var session: ChildRecordManager? = null

    init {
        // Only the first manager attached to a lifecycle becomes its listener and starts the
        // connection; later instances reuse the existing connection.
        if (billingLifecycle.listener == null) {
            billingLifecycle.listener = this
            billingLifecycle.startConnection()
        }
    }

    override fun onPurchasesUpdated(
        allowedPurchases: List<PurchaseWrapper>,
        pendingPurchases: List<PurchaseWrapper>,
        invalidPurchases: List<PurchaseWrapper>,
    ) {
        // Runs in scope because fetchOrderStatus suspends, so the billing callback returns at
        // once.
        scope.launch {
            refreshOrderStatuses(allowedPurchases, pendingPurchases, invalidPurchases)
        }
    }

    suspend fun refreshOrderStatuses(
        allowedPurchases: List<PurchaseWrapper>,
        pendingPurchases: List<PurchaseWrapper>,
        invalidPurchases: List<PurchaseWrapper>,
    ) {
        val allowedSkus = LinkedHashSet<String>()
        val pendingSkus = LinkedHashSet<String>()
        val orderIds = LinkedHashSet<String>()
        val placeholders = LinkedHashMap<String, OrderStatus>()

        // A cached entry that fails to decode becomes a default OrderStatus(), so one bad entry
        // does not stop the pass.
        settings.getStringSet(CACHED_ORDERS).forEach { data ->
            val cachedOrder = try {
                Json { ignoreUnknownKeys = true }.decodeFromString(OrderStatus.serializer(), data)
            } catch (ex: Exception) {
                OrderStatus()
            }

            // If two entries share an orderId, the later one replaces the earlier one.
            placeholders[cachedOrder.orderId] = cachedOrder
        }

        // Cached orders whose next check is still ahead count as allowed without asking again
        placeholders.entries.forEach { (_, order) ->
            if (order.nextCheckDay > DateFactory.today().dayNumber()) {
                allowedSkus.add(order.productId)
                orderIds.add(order.orderId)
            }
        }

        allowedPurchases.forEach { purchase ->
            allowedSkus.add(purchase.productId)
            // Ids go in as returned by e_2.n0 for the token, the same form they are stored in
            // under "sjdyfgnvo87gtv".
            orderIds.add(e_2.n0(purchase.purchaseToken))
        }

        pendingPurchases.forEach { purchase ->
            pendingSkus.add(purchase.productId)
            orderIds.add(e_2.n0(purchase.purchaseToken))
        }

        // These are ids saved by the last write that are neither current purchases nor cached
        // orders still within their check window. For example, stored {A, B} and current {A} gives
        // missing [B].
        val missing = prefs.getStringSet("sjdyfgnvo87gtv").filter { !orderIds.contains(it) }
        if (missing.isEmpty()) {
            updatePurchaseSettings(allowedSkus, pendingSkus, orderIds)

            for (listener in purchaseListeners) {
                listener.onSettingsChanged()
            }
        } else {
            for (orderId in missing) {
                // A non-null result keeps the order's product allowed even though the billing
                // client no longer reports it.
                val valid = orderStatusSource.fetchOrderStatus(orderId)
                if (valid != null) {
                    allowedSkus.add(valid.productId)
                    orderIds.add(valid.orderId)

                    // Schedule the next check, doubling the interval up to the limit
                    val status = placeholders.get(orderId) ?: valid
                    // Worked example: an interval of 100 sets the next check to today plus 100,
                    // and the new interval of 200 is capped at 180. An interval of 30 would become
                    // 60.
                    status.nextCheckDay = (DateFactory.today().dayNumber() + status.checkIntervalDays)
                    val days = status.checkIntervalDays * 2
                    status.checkIntervalDays = if (days > MAX_RETRY_INTERVAL) {
                        MAX_RETRY_INTERVAL
                    } else {
                        days
                    }

                    // A newly fetched order joins the cache with the schedule just set on it.
                    if (!placeholders.containsKey(orderId)) {
                        placeholders[orderId] = valid
                    }
                } else {
                    // A failed order is not added to orderIds, so it drops out of the stored ids
                    // on the write below.
                    session?.database?.removeInvalidPurchase(orderId)
                }
            }

            // All cache entries are re-encoded, including ones whose check day has passed. The
            // cache is rewritten only on this branch.
            val newCached = LinkedHashSet<String>()
            for (order in placeholders.values) {
                newCached.add(Json { ignoreUnknownKeys = true }.encodeToString(OrderStatus.serializer(), order))
            }
            settings.putStringSet(CACHED_ORDERS, newCached, true)
            updatePurchaseSettings(allowedSkus, pendingSkus, orderIds)

            for (listener in purchaseListeners) {
                listener.onSettingsChanged()
            }
        }

        // Products are collected into a set, so several invalid purchases of one product are
        // reported once.
        if (invalidPurchases.isNotEmpty()) {
            var unknown = LinkedHashSet<String>()

            for (purchase in invalidPurchases) {
                unknown.add(purchase.productId)
            }

            for (listener in purchaseListeners) {
                listener.onInvalidPurchases(unknown)
            }
        }
    }

    fun launchBillingFlow(
        activity: Activity,
        productId: String,
    ) {
        // The logged-in user id is used when there is one, otherwise the analytics uid. With no
        // session, the result is empty.
        var accountId = session?.let {
            e_2.n0(it.database.run {
                if (isLoggedIn()) {
                    getCurrentUserId()
                } else {
                    ServiceLocator.getAnalytics().uid
                }
            })
        }.orEmpty()

        // Nothing happens if the lifecycle has not loaded details for this product.
        billingLifecycle.productDetailsById[productId]?.let {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(it)
                    .build(),
            )
            launchBillingFlow(
                activity,
                productDetailsParamsList,
                accountId = accountId.ifEmpty { null },
            )
        }
    }

    private fun launchBillingFlow(
        activity: Activity,
        paramsList: List<BillingFlowParams.ProductDetailsParams>,
        accountId: String? = null,
    ) {
        // The call returns silently when there is no client or the client is not ready.
        billingLifecycle.billingClient?.also { client ->
            if (!client.isReady) {
                return
            }

            client.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(paramsList)
                    .apply { accountId?.let { setObfuscatedAccountId(it) } }
                    .build(),
            )
        }
    }

    fun updatePurchaseSettings(
        allowedSkus: Set<String>,
        pendingSkus: Set<String>,
        orderIds: Set<String>,
    ) {
        val allowedPremium = allowedSkus.contains("premium")
        val allowedPremiumPlus = allowedSkus.contains("premium_plus")
        // Premium also grants ad-free. A pending premium purchase does not mark ad-free as
        // pending.
        val allowedAdFree = allowedSkus.contains("ad_free") || allowedPremium

        val pendingPremium = pendingSkus.contains("premium")
        val pendingPremiumPlus = pendingSkus.contains("premium_plus")
        val pendingAdFree = pendingSkus.contains("ad_free")

        prefs.run {
            // For example, allowedSkus {"premium"} writes true, false, true to these three keys.
            putBoolean("435v6yb", allowedPremium, false)
            putBoolean("c9nv9hd92vn8", allowedPremiumPlus, false)
            putBoolean("qv54tbtyb54w", allowedAdFree, false)

            putBoolean("sdfavw", pendingPremium, false)
            putBoolean("ncudfn98", pendingPremiumPlus, false)
            putBoolean("37yvbt8gn", pendingAdFree, false)

            // These stored ids are what the next refresh compares against to find missing orders.
            putStringSet("sjdyfgnvo87gtv", orderIds, false)

            // The writes above pass false, and this single commit saves them together.
            commit()
        }
    }

    companion object {
        /**
         * The maximum number of days between two checks of the same cached order.
         */
        private const val MAX_RETRY_INTERVAL = 180
        private const val CACHED_ORDERS = "CACHED_ORDERS"
    }
}
