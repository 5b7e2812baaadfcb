package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.adapters.ChildListCallback
import com.syterel.childgrowthtracker.growthcore.IndividualShare
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.LoadState
import java.util.ArrayList
import java.util.HashMap

/**
 * ViewModel for the Sharing screen. Holds state and loads sharing data from [ChildRecordManager].
 */
class SharingViewModel(application: Application) : AndroidViewModel(application) {
    // Repository holding the children and their share relationships
    @JvmField
    val repository = GrowthCoreFactory.INSTANCE.getInstance(getApplication<Application>().applicationContext)
    @JvmField
    val authService = repository.database
    // Guard: true once a refresh finished without waiting for e-mails
    @JvmField
    var loaded = false
    // Current state of the sharing loading process
    @JvmField
    val loading = MutableLiveData<LoadState>()

    @JvmField
    val sharedChildren = ArrayList<String>()
    @JvmField
    val sharesByUid = HashMap<String, IndividualShare>()


    // Cached set of shared user IDs to avoid redundant email fetching
    var lastUids = setOf<String>()
    val emailBatchSize = 30
    @JvmField
    val emailBatcher = ChildListCallback(this, 2)

    @JvmField
    val userEmails = MutableLiveData<List<String>>()

    /**
     * Loads the sharing list from the repository and
     * updates the Live Data.
     */
    suspend fun refreshSharing() {
        // If the user is not logged in, stop immediately
        if (!authService.isLoggedIn()) {
            loading.value = LoadState.GO_BACK ;return
        }
        // Leave the screen if the repository reports a sync error
        if (repository.waitForSync(emailBatchSize)) {
            loading.value = LoadState.GO_BACK
            return
        }
        val repo = repository
        val myUid = repo.database.getCurrentUserId()

        // A: the repository's share map, rebuilt from scratch
        val localSharesHolder = repo.individualShares
        // The map returned by the repository is cleared and refilled in place, not replaced.
        localSharesHolder.clear()

        // B: uid sets stored in the repository
        for (id in repo.sharedReadUids) localSharesHolder[id] = IndividualShare(-155, id)
        // Full-access uids are written after read uids, so a uid in both sets keeps the
        // full-access entry.
        for (id in repo.sharedFullUids) localSharesHolder[id] = IndividualShare(-156, id)

        // C: per-child share relationships.
        val childrenClone = repo.children.filter { it.isFemale }
        for (child in childrenClone) {
            // Add already linked IDs
            val linkedSet = child.linkedIds
            val cInfo = child.info

            // Linked uids (the child's write list) are added as writers of this child.
            linkedSet.forEach { uid ->
                val accessor = localSharesHolder[uid]
                if (accessor != null) {
                    // A writer list holding only SHARE_ALL already covers every child, so no
                    // per-child id is added to it.
                    if (!(accessor.writers.size == 1 && accessor.writers[0] == "SHARE_ALL")) {
                        accessor.writers.add(cInfo.id)
                    }
                } else {
                    val accessor = IndividualShare(uid)
                    accessor.writers.add(cInfo.id)
                    localSharesHolder[uid] = accessor
                }
            }
            // Add pending IDs that are not already linked
            val pendingSet = child.pendingIds
            pendingSet.forEach { uid ->
                if (uid != myUid && !linkedSet.contains(uid)) {
                    val accessor = localSharesHolder[uid]
                    if (accessor != null) {
                        if (!(accessor.readers.size == 1 && accessor.readers[0] == "SHARE_ALL")) {
                            accessor.readers.add(cInfo.id)
                        }
                    } else {
                        val accessor = IndividualShare(uid)
                        accessor.readers.add(cInfo.id)
                        localSharesHolder[uid] = accessor
                    }
                }
            }
        }

        val uidSet = localSharesHolder.keys.toSet()
        // Email fetching is triggered only when the sharing UIDs changed
        var fetching = false
        // Set equality: an unchanged uid set skips the e-mail fetch and keeps the cached children
        // and shares.
        if(uidSet != lastUids) {
            sharesByUid.clear()
            sharedChildren.clear()
            lastUids = uidSet
            // An empty set skips fetching and goes straight to LOADED. Otherwise this method does
            // not set LOADED and loaded stays false.
            if (lastUids.isNotEmpty()) {
                authService.getEmails(lastUids, LoadResultCallback(1, localSharesHolder, this))
                fetching = true
            }
        }
        if (!fetching) {
            loading.value = LoadState.LOADED
            loaded = true
        }
    }
}
