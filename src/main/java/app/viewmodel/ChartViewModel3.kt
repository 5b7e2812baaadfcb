/*
 * Rebuilds chart settings from the preferences, waits for the repository to sync, picks the child
 * to chart and checks that it has the dates the chart type needs. When a check fails, it publishes
 * a ChartStatus with error text, or GO_BACK on a database error. Otherwise the selected child and
 * the extra children that still exist go to ChildStateLoader on the injected dispatcher. loadChart
 * sets LiveData values directly, so it must be called on the main thread.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.BodyMetric
import growth.chart.ChartSettings2
import growth.chart.UnitResolver
import growth.chart.ProjectionMethodCompanion
import growth.chart.LoadState
import growth.chart.ProjectionMethod
import app.growth.ServiceLocator
import app.growth.AppUtils
import growth.chart.ChartRules
import chartview.ChartStatus
import chart.ChartData2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale

/**
 * ViewModel for the Chart screen.
 */
class ChartViewModel3(
    application: Application,
    val dispatcher: CoroutineDispatcher,
) : AndroidViewModel(application) {

    // ── Dependencies ────────────────────────────────────────────────────────────
    @JvmField val repository = GrowthCoreFactory.INSTANCE.getInstance(getApplication<Application>().applicationContext)
    @JvmField val prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
    /**
     * Index into the chart type's metrics, used by initChartConfig; a negative value is reset to 0
     * and selects WEIGHT.
     */
    @JvmField var measureIndex = 0
    @JvmField var interpolationEnabled = false
    // ── State ───────────────────────────────────────────────────────────────────
    @JvmField val loadingState = MutableLiveData<LoadState>()
    @JvmField val chartData = MutableLiveData<ChartData2>()
    /**
     * Set before LoadState.GO_BACK is posted, so the UI reads it after it sees that state.
     */
    @JvmField var errorMessage = ""


    /**
     * Replaced with a fresh ChartSettings2 on every initChartConfig call, so changes made here
     * between loads are not kept.
     */
    @JvmField var config = ChartSettings2()
    @JvmField var measure = BodyMetric.WEIGHT
    @JvmField var averageType = ProjectionMethod.AVERAGE
    @JvmField var pinchZoomEnabled = true


    /**
     * Passed to repository.waitForSync in loadChart.
     */
    val ageLimit = 30
    @JvmField var minZoom = 20.0f
    @JvmField var headZoom = 1.0f
    @JvmField var footZoom = 1.0f
    @JvmField var defaultZoom = 20.0f


    // ── Load Chart ──────────────────────────────────────────────────────────
    suspend fun loadChart(context: Context) {
        initChartConfig()
        var msg = ""
        val status = ChartStatus()
        // A true result from waitForSync is treated as a sync failure: the child is cleared and
        // the screen is told to go back.
        val hasError = repository.waitForSync(ageLimit)
        if (hasError) {
            config.childId = ""
            errorMessage = context.getString(R.string.database_error)
            loadingState.value = LoadState.GO_BACK
            return
        } else {
            if (repository.listening) {
                // The flag is cleared before returning, so the next loadChart does not fail for
                // this reason again.
                repository.listening = false
                config.childId = ""
                errorMessage = context.getString(R.string.database_error)
                loadingState.value = LoadState.GO_BACK
                return
            }
        }

        repository.processEvents()
        // If the stored child no longer exists, the first child is used instead and its id is
        // saved to the preferences; the extra children are dropped because they were chosen
        // alongside the missing child.
        val missingChild = !repository.hasChild(config.childId)
        if (missingChild) {
            config.childId = repository.firstChildId
            config.extraChildren.clear()
            prefs.putString("com.growthtracker.CHART_CHILD_ID_STRING", config.childId, true)
        }
        if (config.childId.isEmpty()) {
            msg = context.getString(R.string.no_child_selected)
            status.summary.errorText = msg
            // LOADED is posted rather than GO_BACK, so the screen stays open and shows the
            // message.
            loadingState.value = LoadState.LOADED
            chartData.value = status
            return
        }
        val myChild = Child(repository.getChildById(config.childId))
        val eligibleToUse = ChartRules.isAgeCorrectable(config.chartType, config.useCorrectedAge)
        val age = myChild.info
        // Charts that allow corrected age need a birth date, and forced charts need an end date;
        // the first missing date fills msg from a store template.
        if (eligibleToUse) {
            if (!myChild.hasBirthDate()) {
                msg = ServiceLocator.getStore().formatTemplate(79,
                        config.chartType.displayName, ServiceLocator.getStore().getTypeLabel(80).lowercase(Locale.ROOT), age.name
                )
            }
        } else {
            if (ChartRules.isChartForced(
                    config.chartType,
                    config.useCorrectedAge
                )
            ) {
                if (!myChild.hasEndDate()) {
                    msg = ServiceLocator.getStore().formatTemplate(78,
                            config.chartType.displayName, ServiceLocator.getStore().getTypeLabel(80).lowercase(Locale.ROOT), age.name
                    )
                }
            }
        }
        if (msg.length > 0) {
            status.summary.errorText = msg
            loadingState.value = LoadState.LOADED
            chartData.value = status
            return
        }
        val contexts = ArrayList<Child>()
        // Empty ids and ids no longer in the repository are skipped without any error.
        for (cid in config.extraChildren) {
            if (cid.length > 0 && repository.hasChild(cid)) contexts.add(Child(repository.getChildById(cid)))
        }
        withContext(dispatcher) {
            ChildStateLoader(context, this@ChartViewModel3, myChild, contexts, null).invoke(this, null)
        }
    }

    fun initChartConfig() {
        val prefs = this.prefs
        config = ChartSettings2(prefs)
        // For example, measureIndex -1 becomes 0, and measure becomes WEIGHT without consulting
        // the chart type.
        measure = if (measureIndex >= 0) {
            config.chartType.typeAt(measureIndex)
        } else {
            measureIndex = 0
            BodyMetric.WEIGHT
        }
        config.load()
        // The stored unit is run through UnitResolver for the chosen measure, so it matches that
        // metric.
        config.unit = UnitResolver.unitFor(measure, config.unit)
        // lineStyle 2 shrinks headZoom to one third, and lineStyle 3 sets footZoom to 0; any other
        // style leaves both at 1.
        headZoom = if (config.lineStyle == 2) 0.33333f else 1.0f
        footZoom = if (config.lineStyle == 3) 0.0f else 1.0f
        averageType = ProjectionMethodCompanion.loadProjectionMethod(prefs)
        pinchZoomEnabled = prefs.getBoolean("com.growthtracker.ENABLE_PINCH_ZOOM", true)
        interpolationEnabled = prefs.getBoolean("com.growthtracker.ENABLE_INTERPOLATION", false)
        // For non-pediatric chart types, z-scores and smart unit formatting are turned off
        // whatever the preferences hold.
        if (!config.chartType.isPediatric()) {
            config.showZScore = false
            config.smartUnitFormat = false
        }
    }
}
