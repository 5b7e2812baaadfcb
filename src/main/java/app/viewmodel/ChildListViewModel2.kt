/*
 * Loads the children and the selected growth chart types and exposes them as parallel lists:
 * childItems, childIndexes and childNames share one index, as do categories and categoryNames.
 * start launches MigrateDataAction in viewModelScope, which runs loadData. loadData waits for the
 * repository, checks the child limit, repairs the stored child id, reloads the settings and
 * categories, then rebuilds the lists and posts LOADED. An early exit posts GO_BACK instead.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.growth.AppUtils
import app.growth.NoOpCallback
import app.growth.ServiceLocator
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.growthcore.WidgetData
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import app.dialog.MultiLambda2
import growth.chart.ChartSelector
import growth.chart.ChartSettings2
import growth.chart.ChildRecord
import growth.chart.ComparatorWrapper
import growth.chart.GrowthStandard
import growth.chart.LoadState
import growth.chart.PrefsKeys

class ChildListViewModel2(app: Application) : AndroidViewModel(app) {
    private val repository: ChildRecordManager = GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)
    private val prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
    /**
     * Chart settings backed by the same default prefs; they hold the selected childId and
     * chartType.
     */
    @JvmField
    val settings = ChartSettings2(prefs)

    /**
     * Sorted by name, ignoring case; childIndexes and childNames are rebuilt in the same order.
     */
    @JvmField
    val childItems = ArrayList<ChildRecord>()
    /**
     * The stored chart preference value for each child, or -1 when none exists.
     */
    @JvmField
    val childIndexes = ArrayList<Int>()
    @JvmField
    val categories = ArrayList<GrowthStandard>()
    @JvmField
    val categoryNames = ArrayList<String>()
    @JvmField
    val childNames = ArrayList<String>()
    @JvmField
    var widgetData = WidgetData()

    @JvmField
    val state = MutableLiveData<LoadState>()
    @JvmField
    var loaded = false
    var pendingCount = 0
    /**
     * False only when the selected child is in the list and has no due date.
     */
    @JvmField
    var hasSelection = false
    @JvmField
    var childCount = 0
    /**
     * Passed to waitForSync when loading.
     */
    val listLimit = 30
    @JvmField
    var errorMessage = ""

    /**
     * Fills the chart lists when the model is created; rebuildCategories repeats this on each load
     * and also corrects the chart type.
     */
    init {
        categories.addAll(ChartSelector.selectedCharts() as ArrayList<GrowthStandard>)
        for (category in categories) {
            categoryNames.add(category.getDisplayName())
        }
    }

    /**
     * The stored flag or a pro account lifts the limit to 1000000, and both are checked before
     * demo mode. Demo mode sets the limit to 0, so any count is at the limit. Otherwise a single
     * child reaches it.
     */
    fun isAtLimit(): Boolean {
        var limit = 1
        if (repository.prefs.getBoolean("sdfbsdf87324r2y3b", false)) {
            limit = 1000000
        } else if (repository.isProUser()) {
            limit = 1000000
        } else if (repository.isDemoMode()) {
            limit = 0
        }
        return childCount >= limit
    }

    fun rebuildCategories() {
        categoryNames.clear()
        categories.clear()
        categories.addAll(ChartSelector.selectedCharts() as ArrayList<GrowthStandard>)
        for (category in categories) {
            categoryNames.add(category.getDisplayName())
        }
        // A chart type that is no longer selected is replaced by the first selected one.
        if (!categories.contains(settings.chartType)) {
            settings.setChartType(categories[0])
        }
    }

    /** Loads the children and the chart names (MigrateDataAction runs loadData). */
    fun start(context: Context) = viewModelScope.launch { MigrateDataAction(this@ChildListViewModel2, context).invoke() }

    /**
     * Unlike ChildDetailViewModel, a failed sync while not listening reloads the user before
     * processing events.
     */
    suspend fun loadData(context: Context) {
        var available = repository.waitForSync(listLimit)
        if (!available) {
            if (repository.listening) {
                repository.listening = false
                errorMessage = context.getString(R.string.database_error)
                state.value = LoadState.GO_BACK
                return
            } else {
                repository.database.reloadUser(NoOpCallback.INSTANCE)
                repository.processEvents()
            }
        }
        // At the child limit, the form closes before anything is loaded.
        if (isAtLimit()) {
            state.value = LoadState.GO_BACK
            return
        }

        // Accounts with an unverified email count only active children.
        val count = if (repository.isEmailUnverified()) repository.countActiveChildren() else repository.children.size
        if (count == 0) {
            state.value = LoadState.GO_BACK
        } else {
            // A stored child id that no longer exists falls back to firstChildId before the
            // settings are reloaded.
            available = repository.hasChild(settings.childId)
            if (!available) {
                settings.setChildId(repository.firstChildId)
            }
            settings.load()

            rebuildCategories()

            childItems.clear()
            for (record in repository.childrenForDisplay) {
                childItems.add(ChildRecord(record.info))
            }
            childItems.sortWith(ComparatorWrapper(MultiLambda2.BY_NAME_IGNORE_CASE, 1))
            childIndexes.clear()
            childNames.clear()

            for (i in childItems.indices) {
                val pref = settings.prefs.getInt(-1, PrefsKeys.prefsKeyFor(childItems[i].id))
                childIndexes.add(pref)
                childNames.add(childItems[i].name)
            }

            // Stays true when no child id is set or when the id is not in the list.
            hasSelection = true
            if (settings.childId.isNotEmpty()) {
                var targetIndex = -1
                for (i in childItems.indices) {
                    if (settings.childId == childItems[i].id) {
                        targetIndex = i
                        break
                    }
                }
                if (targetIndex >= 0) {
                    hasSelection = childItems[targetIndex].dueDate != null
                }
            }

            state.value = LoadState.LOADED
            loaded = true
        }
    }
}
