/*
 * Loads one child's measurement list for the growth chart screen. loadDatabase waits for the
 * repository to sync. When the wait neither timed out nor left the repository listening, it calls
 * loadChild, which fills measurements with new GrowthRecord objects built from the child's stored
 * ones and publishes the list through measurementsLiveData. uiState carries LOADED or GO_BACK. As
 * a PhotoListener, the class refreshes the widget for childId when a photo finishes.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.date.DateFormatResolver
import app.date.DateFormatStyle
import app.growth.AppUtils
import app.growth.PhotoListener
import app.growth.ServiceLocator
import app.prefs.PreferenceStore
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.GrowthRecord
import growth.chart.LoadState
import kotlinx.coroutines.launch

/**
 * ChartViewModel2 — loads a child's measurements for the growth chart.
 * Contains loadChild() and loadDatabase().
 */
internal class ChartViewModel2(app: Application) : AndroidViewModel(app), PhotoListener {

    @JvmField val growthRepository: ChildRecordManager =
        GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)

    @JvmField var loadedData: Boolean = false
    @JvmField var hasMultiples: Boolean = false
    @JvmField var isPreterm: Boolean = false

    @JvmField val measurements: ArrayList<GrowthRecord> = ArrayList()
    @JvmField val measurementsLiveData = MutableLiveData<List<GrowthRecord>>()
    @JvmField val uiState = MutableLiveData<LoadState?>()

    @JvmField var errorMessage: String = ""
    /**
     * Used only as the argument to growthRepository.waitForSync.
     */
    private val maxMeasurements = 30

    @JvmField var unitPreset: DateFormatStyle = DateFormatStyle.DEFAULT
    private val maxRecentCount = 3

    @JvmField var childId: String = ""
    @JvmField var childName: String = ""
    @JvmField var showNotes: Boolean = false
    @JvmField val isWideScreen: Boolean
    @JvmField val prefs: PreferenceStore

    init {
        val display = app.applicationContext.resources.displayMetrics
        val px = minOf(display.widthPixels, display.heightPixels)
        val dp = px.toFloat() / display.density
        prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
        unitPreset = DateFormatResolver.fromSettings(prefs)
        showNotes = prefs.getBoolean("com.growthtracker.SHOW_NOTES", false)
        // The shorter screen side is converted from pixels to dp by dividing by density. For
        // example, 1080 px at density 3.0 is 360 dp, which passes the 359 dp threshold.
        isWideScreen = dp >= 359.0f
    }

    // ── PhotoListener ─────────────────────────────────────────────────────────
    override fun onStart() {}

    override fun onFinish() {
        // The refresh runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { growthRepository.refreshWidget(childId) }
    }

    fun hasValidChild(): Boolean {
        // False before childId is set, and for a child whose birthOrder is 3, as recorded by
        // loadChild.
        return !isPreterm && childId.isNotEmpty()
    }

    fun saveChartPrefs() {
        prefs.putString("com.growthtracker.CHART_CHILD_ID_STRING", childId, false)
        // The chart is reset to this single child: the extra-children count key is removed, the
        // set is emptied, and one commit() follows all four writes.
        if (prefs.contains("com.growthtracker.CHART_NUM_EXTRA_CHILDREN")) {
            prefs.remove("com.growthtracker.CHART_NUM_EXTRA_CHILDREN", false)
        }
        prefs.putStringSet("com.growthtracker.CHART_EXTRA_CHILDREN", emptySet(), false)
        prefs.putInt("com.growthtracker.CLICK_MENU_HINT", 1, false)
        prefs.commit()
    }

    suspend fun loadChild(): Boolean {
        growthRepository.processEvents()
        // The list is cleared before the existence check, so a missing child leaves it empty
        // without publishing it. The empty errorMessage tells the caller this is not a database
        // error.
        measurements.clear()

        if (!growthRepository.hasChild(childId)) {
            errorMessage = ""
            uiState.setValue(LoadState.GO_BACK)
            return false
        }

        val child = growthRepository.getChildById(childId)
        childName = child.info.name
        isPreterm = child.info.birthOrder == 3
        // True if the child has either a birth date or an end date.
        hasMultiples = child.hasBirthDate() || child.hasEndDate()

        for (record in child.measurements) {
            measurements.add(GrowthRecord(record))
        }

        // The same ArrayList instance is published each time. setValue must run on the main
        // thread, so callers of this suspend function must be on it.
        measurementsLiveData.setValue(measurements)
        return true
    }

    suspend fun loadDatabase(context: Context) {
        val timedOut = growthRepository.waitForSync(maxMeasurements)

        // A false result from loadChild returns here without touching uiState, because loadChild
        // has already posted GO_BACK. A still-listening repository has its flag cleared and falls
        // through to the database error.
        if (!timedOut) {
            if (!growthRepository.listening) {
                val loaded = loadChild()
                if (loaded) {
                    uiState.setValue(LoadState.LOADED)
                    loadedData = true
                }
                return
            }
            growthRepository.listening = false
        }

        errorMessage = context.getString(R.string.database_error)
        uiState.setValue(LoadState.GO_BACK)
    }
}
