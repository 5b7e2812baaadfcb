package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import billing.PurchaseFlowInitiator
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.LoadState
import app.growth.AppUtils
import app.growth.ServiceLocator
import kotlinx.coroutines.Job
import services.BillingReadyListener
import services.PurchasesListener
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
class BillingViewModel(app: Application) : AndroidViewModel(app), PurchasesListener, BillingReadyListener {

    // -------------------------------------------------------------------------
    // Repository & billing
    // -------------------------------------------------------------------------

    val repository = GrowthCoreFactory.create(app.applicationContext)

    val billing = repository.billing

    /**
     * The cast throws ClassCastException at construction if billing is not a
     * PurchaseFlowInitiator.
     */
    val purchaseInitiator = billing as PurchaseFlowInitiator

    // -------------------------------------------------------------------------
    // Runtime state (mutable)
    // -------------------------------------------------------------------------

    /** Set once [onBillingReady] has run. */
    var billingReady = false

    /** True once both the ad-free and the premium SKU are known. */
    var hasSkus = false

    /** Purchase flags read from the preferences in [onBillingReady]. */
    var hasAdFree = false
    var hasPremium = false
    var hasPremiumPlus = false

    var showAdFreeOffer = false
    var showPremiumOffer = false
    var showPremiumPlusOffer = false
    var pendingJob: Job? = null
    val prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")

    /** Product identifiers (filled in by [onSkusLoaded]). */
    var adFreeSku = ""
    var premiumSku = ""
    var premiumPlusSku = ""

    init {
        UUID.randomUUID().toString()
    }

    // -------------------------------------------------------------------------
    // Public LiveData exposed to the UI layer
    // -------------------------------------------------------------------------

    /** Emits loading state changes (loading -> loaded / go-back). */
    val state = MutableLiveData<LoadState>()

    /** Human-readable list of the features in the last given set. */
    val featureText = MutableLiveData<String>()


    /**
     * Update the feature-text MutableLiveData from the given set of product keys.
     *
     * @param inventory Set of product keys to list.
     */
    override fun updateFeatureText(inventory: LinkedHashSet<String>) {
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
        featureText.value = text
    }

    // -------------------------------------------------------------------------
    // Helper to publish LoadState.LOADED when everything is ready
    // -------------------------------------------------------------------------
    var publishPending = false

    /**
     * Both callbacks end here. LOADED is published only once the SKUs and the billing callback
     * have both arrived, in either order.
     */
    @Synchronized
    fun publishIfReady() {
        if (hasSkus && billingReady) {
            state.value = LoadState.LOADED
            publishPending = false
            // The pending timeout job is cancelled so it cannot switch the loaded screen to
            // GO_BACK.
            pendingJob?.cancel()
        }
    }

    // -------------------------------------------------------------------------
    // Callback that receives the mapping of product keys to SKU strings
    // -------------------------------------------------------------------------
    fun onSkusLoaded(skuMap: HashMap<String, String>) {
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

    override fun onBillingReady() {
        billingReady = true
        // Load persisted purchase flags from the preferences.
        showAdFreeOffer = prefs.getBoolean("qv54tbtyb54w", false)
        hasAdFree = prefs.getBoolean("435v6yb", false)
        hasPremium = prefs.getBoolean("c9nv9hd92vn8", false)
        // The premium offer is never shown together with the ad-free offer.
        showPremiumOffer = if (showAdFreeOffer) false else prefs.getBoolean("37yvbt8gn", false)
        // The premium-plus offer is hidden once ad-free is owned.
        showPremiumPlusOffer = if (hasAdFree) false else prefs.getBoolean("sdfavw", false)
        // Read only when premium is not owned; otherwise always false.
        hasPremiumPlus = if (!hasPremium) prefs.getBoolean("ncudfn98", false) else false
        publishIfReady()
    }
}
