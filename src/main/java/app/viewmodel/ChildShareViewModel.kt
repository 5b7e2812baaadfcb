/*
 * Loads the children owned by the current user for a share screen. After waitForSync and
 * processEvents, loadChildren rebuilds the parallel childIds and childNames lists and publishes
 * LOADED and the names through LiveData. A true result from waitForSync posts GO_BACK and leaves
 * the lists and dataLoaded untouched.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.growthcore.IndividualShare
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.LoadState

class ChildShareViewModel(application: Application) : AndroidViewModel(application) {
    internal lateinit var individualShare : IndividualShare
    @JvmField
    internal var dataLoaded: Boolean
    @JvmField
    internal val stateLive = MutableLiveData<LoadState>()
    @JvmField
    internal val namesLive = MutableLiveData<List<String>>()

    private val repository: ChildRecordManager = GrowthCoreFactory.INSTANCE.getInstance(application.applicationContext)
    @JvmField
    internal var canRefresh = true
    @JvmField
    internal var canSelect = true

    @JvmField internal var childIds = ArrayList<String>()
    @JvmField internal var childNames = ArrayList<String>()
    @JvmField internal var selectedIds = HashSet<String>()
    @JvmField internal var selectedNames = HashSet<String>()
    private var pageSize = 10

    init {
        dataLoaded = false
    }

    internal suspend fun loadChildren() {
        if (repository.waitForSync(pageSize)) {
            // This uses setValue, so loadChildren must resume on the main thread.
            stateLive.value = LoadState.GO_BACK
            return
        }
        repository.processEvents()
        val children = repository.ownedChildren
        // Both lists are cleared and filled together, so the name at index i in childNames belongs
        // to the id at index i in childIds.
        childIds.clear()
        childNames.clear()
        for (child in children) {
            childIds.add(child.info.id)
            childNames.add(child.info.name)
        }
        stateLive.value = LoadState.LOADED
        namesLive.value = childNames
        dataLoaded = true
    }
}
