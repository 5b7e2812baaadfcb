/*
 * Builds the data for one growth chart from saved settings and the repository. loadChart calls
 * initConfig, waits for the repository to sync, then checks the current child against the chart's
 * age rules. Each failed check posts a hidden ChartSeries with an explanatory label and stops.
 * When all checks pass, GrowthChartLoader fills the series on the injected dispatcher. stateLive
 * carries LOADED or GO_BACK, and chartLive carries the series.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.core.Child
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import app.chart.ChartSeries
import growth.chart.ChartSettings2
import growth.chart.ChartRules
import growth.chart.BodyMetric
import growth.chart.LoadState
import growth.chart.MeasureUnit
import app.growth.ServiceLocator
import app.growth.AppUtils
import app.prefs.PreferenceStore
import growth.chart.UnitResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ChartViewModel(app: Application,
                      private val dispatcher: CoroutineDispatcher)
  : AndroidViewModel(app)
{
  @JvmField val chartLive = MutableLiveData<ChartSeries>()
  @JvmField val stateLive = MutableLiveData<LoadState>()
  @JvmField val prefs: PreferenceStore =
    AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
  private val repository =
    GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)
  @JvmField var errorMessage = ""
  private val loadTimeout = 30
  @JvmField var measure = BodyMetric.WEIGHT
  /**
   * With -1, initConfig keeps the default weight measure; a non-negative value picks that measure
   * from the chart type.
   */
  @JvmField var measIndex = -1
  @JvmField var config = ChartSettings2()
  @JvmField var interpolationEnabled = false
  @JvmField var isImperial = false

  suspend fun loadChart(context: Context)
  {
    initConfig()

    // A true result is treated as a timeout.
    val timedOut = repository.waitForSync(loadTimeout)

    // A timeout or an earlier load failure sends the user back
    if (timedOut || repository.listening)
    {
      // The listening flag is cleared only on the non-timeout path, so it does not stay set once
      // it has sent the user back.
      if (!timedOut)
      {
        repository.listening = false
      }

      config.childId = ""
      errorMessage = context.getString(R.string.database_error)
      stateLive.postValue(LoadState.GO_BACK)

      return
    }

    repository.processEvents()

    if (!repository.hasChild(config.childId))
    {
      config.setChildId(repository.firstChildId)
      prefs.putString(
          "com.growthtracker.CHART_CHILD_ID_STRING", config.childId, true)
    }

    val series = ChartSeries()

    // An empty id here means the repository supplied no first child either.
    if (config.childId.isEmpty())
    {
      series.label = context.getString(R.string.no_child_selected)
      series.visible = false
      stateLive.postValue(LoadState.LOADED)
      chartLive.postValue(series)

      return
    }

    val child = Child(repository.getChildById(config.childId))
    val cfg = config
    val label = ServiceLocator.getStore().getTypeLabel(108)
    val record = child.info

    // Corrected-age charts need a birth date; otherwise a forced chart needs an end date. A chart
    // in neither case is loaded without these checks.
    if (ChartRules.isAgeCorrectable( cfg.chartType, cfg.useCorrectedAge ))
    {
      if (!child.hasBirthDate())
      {
        series.label = ServiceLocator.getStore().formatTemplate(79,
          cfg.chartType.displayName, label,
          record.name)
        series.visible = false
        stateLive.postValue(LoadState.LOADED)
        chartLive.postValue(series)

        return
      }
    }
    else if (ChartRules.isChartForced( cfg.chartType
        , cfg.useCorrectedAge ))
    {
      if (!child.hasEndDate())
      {
        series.label = ServiceLocator.getStore().formatTemplate(78,
          cfg.chartType.displayName, label,
          record.name)
        series.visible = false
        stateLive.postValue(LoadState.LOADED)
        chartLive.postValue(series)

        return
      }
    }

    // Suspends until the loader finishes on the injected dispatcher.
    withContext(dispatcher) {
      GrowthChartLoader(series, this@ChartViewModel, child, null).invoke(this, null) }
  }

  fun initConfig()
  {
    this.config = ChartSettings2(prefs)
    val unit = config.unit
    // Read from the stored unit before it is replaced below, so isImperial reflects the saved
    // preference rather than the unit resolved for the measure.
    isImperial = unit == MeasureUnit.LB
        || unit == MeasureUnit.IN

    measure = BodyMetric.WEIGHT

    if (measIndex >= 0)
    {
      measure = config.chartType.typeAt(measIndex)
    }

    config.updateCorrectedAgeFlag()
    // Replaces the stored unit with one suited to the current measure.
    config.unit = UnitResolver.unitFor(
        measure, config.unit )

    interpolationEnabled = prefs.getBoolean("com.growthtracker.ENABLE_INTERPOLATION", false)
  }
}
