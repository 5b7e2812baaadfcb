package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.notifyListeners
import com.syterel.childgrowthtracker.billing.PurchaseManager
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.LoadState
import app.growth.AppUtils
import app.growth.ServiceLocator
import core.BillingListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.LinkedHashSet
import java.util.UUID

/**
 * ViewModel for the purchase screen.
 *
 * Responsibilities:
 * - Waits for the billing callback and the SKUs before reporting the screen as loaded.
 * - Reads the stored purchase flags from the preferences.
 * - Exposes UI state (loading, feature text) via LiveData.
 */
class BillingViewModel(app: Application) : AndroidViewModel(app), BillingListener {

    // -------------------------------------------------------------------------
    // Repository & billing
    // -------------------------------------------------------------------------

    @JvmField val repository = GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)

    val billing = repository.billing

    /**
     * The cast throws ClassCastException at construction if billing is not a
     * PurchaseManager.
     */
    @JvmField val billingManager = billing as PurchaseManager

    // -------------------------------------------------------------------------
    // Runtime state (mutable)
    // -------------------------------------------------------------------------

    /** Set once [onBillingReady] has run. */
    var billingReady = false

    /** True once both the ad-free and the premium SKU are known. */
    var hasSkus = false

    /** Purchase flags read from the preferences in [onBillingReady]. */
    @JvmField var hasAdFree = false
    @JvmField var hasPremium = false
    @JvmField var hasPremiumPlus = false

    @JvmField var adFreePending = false
    @JvmField var premiumPending = false
    @JvmField var premiumPlusPending = false
    @JvmField var showLoadingText = false
    var pendingJob: Job? = null
    val prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")

    /** Product identifiers (filled in by [onSkusLoaded]). */
    @JvmField var adFreeSku = ""
    @JvmField var premiumSku = ""
    @JvmField var premiumPlusSku = ""

    init {
        UUID.randomUUID().toString()
    }

    // -------------------------------------------------------------------------
    // Public LiveData exposed to the UI layer
    // -------------------------------------------------------------------------

    /** Emits loading state changes (loading -> loaded / go-back). */
    @JvmField val loadState = MutableLiveData<LoadState>(LoadState.LOADING)

    /** Human-readable list of the products that failed validation. */
    @JvmField val validationError = MutableLiveData<String>()

    init {
        billingManager.purchaseListeners.add(this)
        billingManager.pendingListeners.add(this)
        pendingJob = viewModelScope.launch { LoadingTimeoutJob(this@BillingViewModel).run() }
        viewModelScope.launch { billingManager.notifyListeners() }
        billingManager.billingLifecycle.queryPurchases()
    }

    override fun onCleared() {
        billingManager.purchaseListeners.remove(this)
        billingManager.pendingListeners.remove(this)
    }

    /**
     * Update the validation-error MutableLiveData from the given set of product keys.
     *
     * @param inventory Set of product keys to list.
     */
    override fun onInvalidPurchases(inventory: Set<String>) {
        val context = getApplication<Application>().applicationContext
        var text = ""
        // Features are listed in fixed order (ad-free, premium, extra storage) and joined by ", ",
        // whatever the set order; an empty set gives "".
        if (inventory.contains("ad_free")) text = context.getString(R.string.ad_free)
        if (inventory.contains("premium")) {
            if (text.isNotEmpty()) text += ", "
            text += context.getString(R.string.premium)
        }
        if (inventory.contains("premium_plus")) {
            if (text.isNotEmpty()) text += ", "
            text += context.getString(R.string.extra_storage)
        }
        validationError.value = text
    }

    // -------------------------------------------------------------------------
    // Helper to publish LoadState.LOADED when everything is ready
    // -------------------------------------------------------------------------
    @JvmField var publishPending = false

    /**
     * Both callbacks end here. LOADED is published only once the SKUs and the billing callback
     * have both arrived, in either order.
     */
    @Synchronized
    fun publishIfReady() {
        if (hasSkus && billingReady) {
            loadState.value = LoadState.LOADED
            publishPending = false
            // The pending timeout job is cancelled so it cannot switch the loaded screen to
            // GO_BACK.
            pendingJob?.cancel()
        }
    }

    // -------------------------------------------------------------------------
    // Callback that receives the mapping of product keys to SKU strings
    // -------------------------------------------------------------------------
    override fun onSkusLoaded(skuMap: HashMap<String, String>) {
        // Keys missing from the map keep their previous SKU, so a partial map does not clear known
        // values.
        skuMap["ad_free"]?.let { adFreeSku = it }
        skuMap["premium"]?.let { premiumSku = it }
        skuMap["premium_plus"]?.let { premiumPlusSku = it }
        // premium_plus is optional; only ad_free and premium decide hasSkus.
        hasSkus = adFreeSku.isNotEmpty() && premiumSku.isNotEmpty()
        // The timeout is cancelled as soon as the SKUs are known, even before billing is ready.
        if (hasSkus) pendingJob?.cancel()
        publishIfReady()
    }

    override fun onSettingsChanged() {
        billingReady = true
        // Load persisted purchase flags from the preferences.
        // The keys are those PurchaseManager.updatePurchaseSettings writes.
        hasAdFree = prefs.getBoolean("qv54tbtyb54w", false)
        hasPremium = prefs.getBoolean("435v6yb", false)
        hasPremiumPlus = prefs.getBoolean("c9nv9hd92vn8", false)
        adFreePending = prefs.getBoolean("37yvbt8gn", false)
        premiumPending = prefs.getBoolean("sdfavw", false)
        premiumPlusPending = prefs.getBoolean("ncudfn98", false)
        publishIfReady()
    }
}
