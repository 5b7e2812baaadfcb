/*
 * Keeps a Google Play Billing connection tied to a lifecycle owner. onStart opens it through the
 * injected factory, onStop ends it, and a lost or failed connection is retried after a delay that
 * doubles. Once setup succeeds, the in-app product details and the existing purchases are queried.
 * Product prices go to the manager's cache. Each purchase is verified through the repository under
 * a mutex, sorted into ok, pending and failed lists, and reported to the listener when it is a
 * PurchaseManager. billingClient and retryDelayMs are shared by all these callbacks.
 */
package com.syterel.childgrowthtracker.billing

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.BillingSkus
import app.billing.PurchaseVerifier
import app.billing.PurchaseWrapper
import app.billing.refreshCache
import app.extensions.purchaseData
import app.extensions.toRecord
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import purchases.PurchaseHandler
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Connects to Google Play Billing while its lifecycle owner is started, queries the in-app
 * products and existing purchases, and verifies purchases before reporting them to the
 * [PurchaseHandler].
 *
 * A lost or failed connection is retried with a doubling delay.
 */
class BillingClientLifecycle(
    private val repository: PurchaseVerifier,
    private val scope: CoroutineScope,
    private val billingClientFactory: (BillingClientLifecycle) -> BillingClient
) : DefaultLifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener {


    /**
     * Must be set before startConnection does anything. The code casts it to PurchaseManager to
     * report results and to read the current user id.
     */
    var listener: PurchaseHandler? = null

    /**
     * Null when no connection is wanted or after a disconnect; startConnection only builds a new
     * client while this is null.
     */
    var billingClient: BillingClient? = null
    /**
     * Reset to 500 on successful setup and doubled on each disconnect while below 60000, so it
     * climbs 1000, 2000, up to 32000, then 64000, and then stays at 64000.
     */
    var retryDelayMs = 500

    companion object
    /**
     * Serializes the verify-and-store loop, so overlapping processPurchases calls launched on the
     * scope do not interleave repository calls.
     */
    private val mutex = Mutex()

    /**
     * Insertion-ordered cache of the latest successful product details response, keyed by product
     * id and rebuilt on each response.
     */
    val productDetailsById = LinkedHashMap<String, ProductDetails>()

    /**
     * Verifies every purchase in list order. Only when sync is true are the three lists handed to
     * the PurchaseManager in a main-scope coroutine; with sync false, verification still runs but
     * nothing is reported.
     */
    suspend fun processPurchases(list: List<Purchase>, sync: Boolean = true) {
        val ok = mutableListOf<PurchaseWrapper>()
        val pending = mutableListOf<PurchaseWrapper>()
        val fail = mutableListOf<PurchaseWrapper>()

        mutex.withLock {
            list.forEach { p ->
                val params = buildPurchaseParams(p)
                val r = repository.verifyAndStore(
                    orderId = p.originalJson,
                    signature = p.signature,
                    skuPriceHash = p.purchaseData,
                    data = p.purchaseToken,
                    aMap = params
                )
                // 6666 marks a purchase that failed verification
                if (r != 6666) {
                    // Verified purchases are split by state, and anything not PENDING counts as
                    // ok.
                    if (p.purchaseState != Purchase.PurchaseState.PENDING)
                        ok += p.toRecord()
                    else
                        pending += p.toRecord()
                } else {
                    fail += p.toRecord()
                }
            }
        }

        // The library's purchase callback passes false and then re-queries purchases, so the
        // report comes from that query instead.
        if (sync) {
            // report the sorted purchases on a new main scope
            MainScope().launch {
                (listener as? PurchaseManager)?.onPurchasesUpdated(
                    ok,
                    pending,
                    fail
                )
            }
        }
    }

    /**
     * Extra parameters for verification. userId becomes an empty string when no session, database
     * or user id is reachable.
     */
    private fun buildPurchaseParams(p: Purchase): Map<String, String> {
        val userId = (listener as PurchaseManager?)?.session?.database?.currentUserId

        return mapOf(
            "signature" to p.signature,
            "signedData" to p.originalJson,
            "userId" to userId.orEmpty()
        )
    }


    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * Returns early without a listener or while a client already exists, so repeated starts and
     * retry coroutines do not open a second connection.
     */
    fun startConnection() {
        if (listener == null) return
        if (billingClient == null) {
            val client = billingClientFactory(this)
            billingClient = client
            // Connect to Google Play
            if (!client.isReady) {
                try {
                    client.startConnection(this)
                } catch (e: Exception) {

                    // A throw from startConnection takes the same retry path as a dropped
                    // connection.
                    onBillingServiceDisconnected()
                }

            }
        }
    }

    /**
     * Drops the current client so that startConnection will build a fresh one, then retries after
     * the grown delay on the injected scope.
     */
    override fun onBillingServiceDisconnected() {
        if (retryDelayMs < 60_000) {
            retryDelayMs *= 2
        }

        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
        }
        billingClient = null
        scope.launch {
            delay(retryDelayMs.toLong())
            startConnection()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {
        startConnection()
    }

    /**
     * A retry already scheduled by onBillingServiceDisconnected is not cancelled here and still
     * calls startConnection when its delay ends.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
        }
        billingClient = null
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A non-OK setup result is ignored: no queries run and this method schedules no retry.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            retryDelayMs = 500
            // BillingClient is ready.
            queryProductDetails()
            queryPurchases()
        }
    }

    /**
     * In order to make purchases, you need the [ProductDetails]
     * for the item or subscription.
     * This is an asynchronous call that will
     * receive a result in [onProductDetailsResponse][ProductDetailsResponseListener.onProductDetailsResponse].
     */
    private fun queryProductDetails() {
        if (billingClient?.isReady != true) return
        // Every id in BillingSkus.skus is requested as an INAPP product in a single query.
        val skuNames = BillingSkus.skus
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        skuNames.forEach {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        billingClient?.queryProductDetailsAsync(params, this)
    }

    private fun processProductDetails(result: BillingResult, list: ArrayList<ProductDetails>?) {
        // A failed or null response leaves the previous productDetailsById untouched.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || list == null) return

        // Maps each product id to its one-time formatted price, or to an empty string for a
        // product without one-time offer details. For example, two returned products give two
        // entries for refreshCache.
        val skuMap = list.associate { it.productId to it.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty() }

        productDetailsById.clear()
        list.forEach { productDetails ->
            productDetailsById[productDetails.productId] = productDetails
        }

        skuMap.let { skus ->
            (listener as PurchaseManager?)?.let { manager ->
                manager.scope.launch { manager.refreshCache(skus) }
            }
        }
    }

    override fun onProductDetailsResponse(
        result: BillingResult,
        list: ArrayList<ProductDetails>?
    ) {
        processProductDetails(result, list)
    }

    /**
     * Called by the Billing library when new purchases are detected.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // A non-OK result or an empty purchase list is ignored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            handlePurchases(purchases, sync = false)
            queryPurchases()
        }
    }

    /**
     * Query Google Play Billing for existing purchases.
     */
    fun queryPurchases() {
        if (billingClient?.isReady != true) {
            return
        }

        // The query's result code is not checked; the returned list goes straight to
        // handlePurchases with reporting on.
        billingClient?.queryPurchasesAsync(BillingClient.ProductType.INAPP) { _, l -> handlePurchases(l, true) }
    }

    private fun handlePurchases(purchases: List<Purchase>, sync: Boolean = true) {
        // An empty list skips verification and reports three empty lists at once, without going
        // through the mutex or the scope.
        if (purchases.isNotEmpty()) {

            scope.launch { processPurchases(purchases, sync) }
        } else {
            (listener as PurchaseManager?)?.onPurchasesUpdated(emptyList(), emptyList(), emptyList())

        }
    }


}
