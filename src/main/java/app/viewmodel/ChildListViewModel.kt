/*
 * Holds the state of a screen that lists children. The first check of the local database leads to
 * a sorted, filtered list of ChartPoint entries, which is rebuilt whenever photo or list-setting
 * callbacks fire. startLoading is the entry point: its first call posts LOADING and launches
 * checkDatabase, which on success reloads the children, posts LOADED and sets hintsShown. After
 * that, later calls skip the check and reload through onFinish. reloadChildren re-reads the unit
 * and sort preferences, rebuilds childList under loadMutex and publishes the entries with a
 * positive sortScore through filteredLive. The backup reminder reuses the measurement count that
 * each reload stores in childCount.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.Edition
import app.chart3.PrefsConfig
import app.date.DateFactory
import app.date.DateFormatResolver
import app.date.DateFormatStyle
import app.growth.AppUtils
import app.growth.ChartStats
import app.growth.MeasurementType
import app.growth.MeasurementTypeFinder
import app.growth.NoOpCallback
import app.growth.PhotoListener
import app.growth.ServiceLocator
import app.data.ChildListSettingsListener
import app.prefs.PreferenceStore
import app.auth.NumberUtils
import app.auth.RemoteConfigLoader
import app.settings.SettingsRepository
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.ChartEntryComparator
import growth.chart.ChartPoint
import growth.chart.LoadState
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Child list screen state. Photo and list-setting callbacks (onFinish, onPhotoChanged) reload the
 * list.
 */
internal class ChildListViewModel(application: Application) : AndroidViewModel(application), PhotoListener, ChildListSettingsListener {

    /**
     * Set true only at the end of a successful checkDatabase; once it is true, startLoading and
     * onFinish reload the list instead of checking the database again.
     */
    @JvmField var hintsShown: Boolean

    /**
     * Number of entries built by the last reload, including those later filtered out of
     * filteredLive.
     */
    @JvmField var visibleCount: Int

    /**
     * Measurement count from the last reloadChildren; it stays 0 until the first reload, and
     * shouldShowReminder compares it with the count at the last export.
     */
    private var childCount: Int
    @JvmField var loggedIn: Boolean
    private var sortAscending: Boolean
    @JvmField var reloadPending: Boolean

    private var useEnglishUnits: Boolean

    /**
     * True when the stored sort preference is zero or positive, so a negative stored value means
     * descending order.
     */
    var sortAscendingFlag: Boolean
    @JvmField val stateLive : MutableLiveData<Boolean>
    private val childrenLive : MutableLiveData<Boolean>
    @JvmField val loadStateLive : MutableLiveData<LoadState>
    @JvmField val filteredLive : MutableLiveData<List<ChartPoint>>
    @JvmField var errorMessage : String?
    private var visible_children : Int

    @JvmField val repository: ChildRecordManager = GrowthCoreFactory.INSTANCE.getInstance(application.applicationContext)
    val loadMutex = Mutex()

    /**
     * Rebuilt in place by reloadChildren and sorted in place by updateVisibleChildren;
     * reloadChildren changes it only while holding loadMutex.
     */
    val childList : ArrayList<ChartPoint> = ArrayList<ChartPoint>()
    private var unitMode : DateFormatStyle
    private var sortKey : ChartEntryComparator

    private var formatter: PrefsConfig

    private val settings = repository.photoStorage
    var sortMethod: MeasurementType
    private val prefs: PreferenceStore = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
    private val reminder: SettingsRepository

    init {
        hintsShown = false
        visibleCount = 0
        childCount = 0
        loggedIn = false
        sortAscending = false
        reloadPending = false
        useEnglishUnits = false
        sortAscendingFlag = false
        stateLive = MutableLiveData<Boolean>()
        childrenLive = MutableLiveData<Boolean>()
        loadStateLive = MutableLiveData<LoadState>()
        filteredLive = MutableLiveData<List<ChartPoint>>()
        unitMode = DateFormatStyle.DEFAULT
        // Placeholder until the first reload, where setSortMethod replaces it using the stored
        // sort preference.
        sortKey = ChartEntryComparator(1, 0)
        formatter = PrefsConfig()
        errorMessage = ""
        visible_children = 30
        unitMode = DateFormatResolver.fromSettings(prefs)
        ServiceLocator.getRemote()
        // NumberUtils.isUsLocale() is passed as the default value for this unit preference.
        useEnglishUnits = prefs.getBoolean("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH", NumberUtils.isUsLocale())
        val sortPref = prefs.getInt(2, "com.growthtracker.CHILD_SORT_METHOD")
        sortMethod = MeasurementTypeFinder.fromValue(sortPref)
        // Example: a stored -2 gives a descending sort, and 2, the default, gives an ascending
        // one.
        sortAscendingFlag = sortPref >= 0
        // The lambda reads loggedIn at each call, so the reminder sees the value that
        // checkDatabase sets later, not the false held here.
        reminder = SettingsRepository(prefs, repository.remoteConfig) { loggedIn }
    }

    override fun onStart() {
        childrenLive.value = repository.loggedInState
    }

    fun markHintsSeen() {
        // All four hint keys are set to 1 and then written with a single commit.
        prefs.putInt("com.growthtracker.ADD_CHILD_HINT", 1, false)
        prefs.putInt("com.growthtracker.CLICK_CHILD_HINT", 1, false)
        prefs.putInt("com.growthtracker.CLICK_MENU_HINT", 1, false)
        prefs.putInt("com.growthtracker.CHANGE_CHARTS_HINT", 1, false)
        prefs.commit()
    }

    suspend fun checkDatabase(context: Context) {
        // A true result from waitForSync, or a still-set listening flag, ends the check with
        // GO_BACK and a database error message. hintsShown stays false, so the next startLoading
        // tries again.
        if (repository.waitForSync(visible_children)) {
            errorMessage = context.getString(R.string.database_error)
            loadStateLive.postValue(LoadState.GO_BACK)
            return
        }
        if (repository.listening) {
            // Cleared before returning so that the next check is not stopped by the same flag.
            repository.listening = false
            errorMessage = context.getString(R.string.database_error)
            loadStateLive.postValue(LoadState.GO_BACK)
            return
        }
        loggedIn = repository.database.isLoggedIn()
        // This uses setValue, so it must run on the main thread, as it does when launched from
        // viewModelScope in startLoading.
        stateLive.value = loggedIn
        reloadChildren()
        // Posted, as startLoading posts LOADING: a check that ends without suspending would
        // otherwise be overtaken by that earlier post and leave the list hidden.
        loadStateLive.postValue(LoadState.LOADED)
        hintsShown = true
    }

    fun startLoading(context: Context) {
        Edition.EDITION
        // This GO_BACK post does not end the method; the LOADED or LOADING posted below comes
        // after it.
        if (reloadPending) {
            loadStateLive.postValue(LoadState.GO_BACK)
        }
        if (hintsShown) {
            loadStateLive.postValue(LoadState.LOADED)
            onFinish()
            return
        }
        loadStateLive.postValue(LoadState.LOADING)
        // The purchase query starts before the database check and is not awaited.
        repository.billing.billingLifecycle.queryPurchases()
        viewModelScope.launch { checkDatabase(context) }
    }

    fun setSortMethod(sortMethod: MeasurementType, ascending: Boolean) {
        this.sortMethod = sortMethod
        this.sortAscendingFlag = ascending
        // Example: PCT_BMI with ascending false gives ChartEntryComparator(-1, 3).
        val direction = if (sortAscendingFlag) 1 else -1
        // Second argument selects the comparator's sort field
        sortKey = when (this.sortMethod) {
            MeasurementType.NAME -> ChartEntryComparator(direction, 1)
            MeasurementType.PCT_WEIGHT -> ChartEntryComparator(direction, 2)
            MeasurementType.PCT_BMI -> ChartEntryComparator(direction, 3)
            MeasurementType.AGE -> ChartEntryComparator(direction, 0)
        }
    }

    fun updateVisibleChildren() {
        // Sorts the shared childList itself, not a copy. Only entries with sortScore above zero
        // reach filteredLive, so an entry scoring 0 stays in childList and in visibleCount but is
        // hidden.
        childList.sortWith(sortKey)
        val tempList = ArrayList<ChartPoint>()
        for (child in childList) {
            if (child.sortScore > 0) tempList.add(child)
        }
        filteredLive.value = tempList
    }

    // Backup reminder: shown once the login hint was seen and both the days and the
    // measurements since the last export exceed the remote thresholds.
    fun shouldShowReminder(): Boolean {
        // A true result from reminder.onChange suppresses the reminder before any counts are read.
        if (reminder.onChange()) {
            return false
        }
        val prefStore = reminder.prefs
        val loginCount = prefStore.getInt(0, "com.growthtracker.LOGIN_HINT")
        if (loginCount <= 0) {
            return false
        }
        // Missing export values default to 0. Example: today's day number is 100 and the last
        // export was on day 60, giving 40 days; with childCount 25 and 5 at the last export, that
        // is 20 measurements. Against thresholds of 30 days and 20 measurements this returns
        // false, because both comparisons are strict.
        val daysSinceExport = DateFactory.todayDayNumber() - prefStore.getInt(0, "com.growthtracker.LAST_EXPORT_DATE")
        val measSinceExport = childCount - prefStore.getInt(0, "com.growthtracker.LAST_EXPORT_NUM_MEAS")
        val remoteConfig = reminder.remoteConfig as RemoteConfigLoader
        val daysThreshold = remoteConfig.backupReminderParams.getLong("days_since_reminder")
        val measImportantThreshold = remoteConfig.backupReminderParams.getLong("meas_since_reminder")
        return measSinceExport > measImportantThreshold && daysSinceExport > daysThreshold
    }

    suspend fun reloadChildren() {
        val defaultStats = ChartStats()
        repository.database.reloadUser(NoOpCallback.INSTANCE)
        repository.processEvents()
        // Stored for shouldShowReminder.
        childCount = repository.countMeasurements()
        unitMode = DateFormatResolver.fromSettings(prefs)
        ServiceLocator.getRemote()
        useEnglishUnits = prefs.getBoolean("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH", NumberUtils.isUsLocale())
        // The same preference reads as in init, so a sort or unit change saved elsewhere takes
        // effect at the next reload.
        val sortPref = prefs.getInt(2, "com.growthtracker.CHILD_SORT_METHOD")
        sortMethod = MeasurementTypeFinder.fromValue(sortPref)
        sortAscendingFlag = sortPref >= 0
        // The lock keeps overlapping reloads from onFinish and onPhotoChanged from interleaving clear
        // and add.
        loadMutex.withLock {
            childList.clear()
            for (child in repository.childrenForDisplay) {
                childList.add(ChartPoint(child, defaultStats.meanValue, defaultStats.meanZ, defaultStats.label, defaultStats.sdValue, unitMode, useEnglishUnits, sortMethod))
            }
            visibleCount = childList.size
            // Rebuilds sortKey from the newly read preference before sorting.
            setSortMethod(sortMethod, sortAscendingFlag)
            updateVisibleChildren()
        }
    }

    override fun onFinish() {
        // Callbacks are ignored before the first successful database check; that check performs
        // the first reload itself.
        if (hintsShown) {
            viewModelScope.launch { reloadChildren() }
        }
    }

    override fun onPhotoChanged(childId: String) {
        // Reloads every child, whatever childId is given.
        viewModelScope.launch { reloadChildren() }
    }

    fun markHintSeen(key: String?) {
        // Writes 1 only when the stored count is 0, which is also the default for a missing key,
        // so an existing nonzero count is kept.
        val hintCount = prefs.getInt(0, key)
        if (hintCount == 0) {
            prefs.putInt(key, 1, true)
        }
    }
}
