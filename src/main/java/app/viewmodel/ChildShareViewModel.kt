package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.growthcore.IndividualShare
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.LoadState

/**
 * Loads the ids and names of the repository's owned children.
 */
internal class ChildShareViewModel(application: Application) : AndroidViewModel(application) {
    internal lateinit var individualShare : IndividualShare
    internal var dataLoaded: Boolean
    internal val stateLive = MutableLiveData<LoadState>()
    internal val namesLive = MutableLiveData<List<String>>()

    private val repository: ChildRecordManager = GrowthCoreFactory.getInstance(application.applicationContext)
    internal var canRefresh = true
    internal var canSelect = true

    private var childIds = ArrayList<String>()
    private var childNames = ArrayList<String>()
    private var selectedIds = HashSet<String>()
    private var selectedNames = HashSet<String>()
    private var pageSize = 10

    init {
        dataLoaded = false
    }

    internal suspend fun loadChildren() {
        // On a true result it goes back, leaving the previous lists and dataLoaded unchanged.
        if (repository.waitForSync(pageSize)) {
            stateLive.value = LoadState.GO_BACK
            return
        }
        repository.processEvents()
        val children = repository.ownedChildren
        // Both lists are cleared before refilling, so repeated loads do not duplicate entries.
        childIds.clear()
        childNames.clear()
        for (child in children) {
            // childIds and childNames stay index-aligned: entry i in each comes from the same
            // child.
            childIds.add(child.getInfo().getId())
            childNames.add(child.getInfo().getName())
        }
        stateLive.value = LoadState.LOADED
        namesLive.value = childIds
        dataLoaded = true
    }
}
