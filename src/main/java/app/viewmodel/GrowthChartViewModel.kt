/*
 * Builds chart state for one child in prepareChart. Settings are reloaded from preferences, and
 * the per-child list of summary metrics is decoded, repaired and written back if it changed. The
 * repository is checked before any data is read. Results reach observers through loadState and
 * chartData, which are set from the calling coroutine, so that coroutine must be on a thread
 * allowed to set LiveData values directly. Only the final entry loading moves onto the injected
 * dispatcher, where GrowthEntriesLoader receives this view model and the resolved Child.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.chart.ChartData2
import app.growth.ServiceLocator
import app.growth.AppUtils
import app.prefs.PreferenceStore
import app.settings.GenericListSerializer
import growth.chart.MeasureLookup
import kotlinx.serialization.json.Json
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.BodyMetric
import growth.chart.ChartRules
import growth.chart.ChartSettings2
import growth.chart.LoadState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.math.min

class GrowthChartViewModel(app: Application, private val dispatcher : CoroutineDispatcher) : AndroidViewModel(app) {

    @JvmField val prefs: PreferenceStore = AppUtils.getSharedPrefs(
        ServiceLocator.getConfig(),
        "default_prefs"
    )

    private val repository = GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)

    @JvmField var config = growth.chart.ChartSettings2()

    private val pollInterval = 30

    /**
     * Set in prepareChart from the ENABLE_INTERPOLATION preference, not from any load progress.
     */
    @JvmField var isLoading = false

    @JvmField val loadState = MutableLiveData<LoadState>()

    /**
     * Metrics the chart can show; any stored summary column outside this list is replaced in
     * prepareChart.
     */
    @JvmField val availableMetrics = listOf(
        BodyMetric.WEIGHT,
        BodyMetric.HEIGHT,
        BodyMetric.HEAD,
        BodyMetric.BMI
    )

    @JvmField val chartData = MutableLiveData<ChartData2>()

    @JvmField var visibleColumns = 3

    @JvmField var errorMessage = ""

    @JvmField var selectedMetrics: MutableList<BodyMetric> = arrayListOf(
        BodyMetric.WEIGHT,
        BodyMetric.HEIGHT,
        BodyMetric.HEAD,
        BodyMetric.BMI
    )

    suspend fun prepareChart(context: Context) {
        // Settings are rebuilt from prefs on every call, so childId and chartType reflect the
        // latest stored values.
        config = ChartSettings2(prefs)
        config.load()

        isLoading = prefs.getBoolean("com.growthtracker.ENABLE_INTERPOLATION", false)

        // Summary columns are stored per child, under the child id followed by a fixed suffix.
        val summaryKey = config.childId + "=---=SUMMARY_COLS"

        // A missing key decodes the default empty JSON array, which leads to the four-metric
        // default below.
        val summaryCols =
            Json.Default.decodeFromString(GenericListSerializer.INSTANCE, prefs.getString(summaryKey, "[]")) as List<*>

        var bodyMetrics = summaryCols.map {
            MeasureLookup.fromValue((it as Number).toInt())
        }

        var rewriteConfig = false

        // An empty list falls back to all four metrics and marks the stored value for rewriting.
        if (bodyMetrics.isEmpty()) {
            bodyMetrics = listOf(
                BodyMetric.WEIGHT,
                BodyMetric.HEIGHT,
                BodyMetric.HEAD,
                BodyMetric.BMI
            )

            rewriteConfig = true
        }

        val newList = bodyMetrics.toMutableList()

        for (i in newList.indices) {
            if (!availableMetrics.contains(newList[i])) {
                // An unsupported metric becomes the first available one not yet in the list, or
                // availableMetrics at i capped to the last index; e.g. [WEIGHT, X] becomes
                // [WEIGHT, HEIGHT].
                newList[i] = availableMetrics.find { !newList.contains(it) } ?: availableMetrics[min(i, availableMetrics.size - 1)]
                rewriteConfig = true
            }
        }

        if (rewriteConfig) {
            // Metrics are saved by their code values, the numbers MeasureLookup.fromValue reads
            // back.
            val summaryData = Json.Default.encodeToString(GenericListSerializer.INSTANCE, newList.map { it.code })

            prefs.putString(config.childId + "=---=SUMMARY_COLS", summaryData, true)
        }

        selectedMetrics = newList.toMutableList()

        // Loading only goes on when waitForSync returns false and the repository is not listening
        var abortLoad = true
        if (!repository.waitForSync(pollInterval)) {
            if (!repository.listening) {
                repository.processEvents()
                abortLoad = false
            } else {
                // The listening flag is cleared, but abortLoad stays true, so this call still
                // stops.
                repository.listening = false
            }
        }

        // On abort the child id is blanked and observers are told to leave the screen with a
        // database error message.
        if (abortLoad) {
            config.childId = ""
            errorMessage = context.getString(R.string.database_error)
            loadState.value = LoadState.GO_BACK

            return
        }

        // An unknown child id falls back to the repository's first child, and that choice is
        // saved.
        if (!repository.hasChild(config.childId)) {
            config.setChildId(repository.firstChildId)
            prefs.putString("com.growthtracker.CHART_CHILD_ID_STRING", config.childId, true)
        }

        val data = ChartData2()

        // An empty id means no child is selected, so a labelled empty chart is published without
        // loading entries.
        if (config.childId.isEmpty()) {
            data.label = context.getString(R.string.no_child_selected)
            loadState.value = LoadState.LOADED

            chartData.value = data

        } else {
            val c = Child(repository.getChildById(config.childId))

            val phoenetic = ServiceLocator.getStore().getTypeLabel(108)

            var noAge = false
            var msg = ""

            // Age-correctable charts need a birth date and forced charts need an end date; a
            // missing date yields a message instead of a chart.
            if (ChartRules.isAgeCorrectable(config.chartType, config.useCorrectedAge)) {
                noAge = !c.hasBirthDate()

                if (noAge) {
                    msg =
                        ServiceLocator.getStore().formatTemplate(79, config.chartType.displayName, phoenetic, c.info.name)
                }
            } else if (ChartRules.isChartForced(config.chartType, config.useCorrectedAge)) {
                noAge = !c.hasEndDate()

                if (noAge) {
                    msg =
                        ServiceLocator.getStore().formatTemplate(78, config.chartType.displayName, phoenetic, c.info.name)
                }
            }

            if (noAge) {
                data.label = msg

                loadState.value = LoadState.LOADED

                chartData.value = data
            } else {
                // Entry loading runs on the injected dispatcher; prepareChart resumes on its
                // caller's context afterwards.
                withContext(dispatcher) {
                    GrowthEntriesLoader(data, this@GrowthChartViewModel, c, null).invoke(this, null)
                }
            }
        }
    }
}
