/*
 * Loads the child and chart lists for a chart-picking screen and holds the selection state the
 * view reads. start launches loadCharts in the view model scope. loadCharts runs initCharts, syncs
 * the repository, repairs the saved child id, rebuilds the child lists, then calls selectChart to
 * narrow the enabled charts for the current child. config is the working settings, selectedConfig
 * a copy taken at the end of each load, and ready turns true only after a load finishes.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import growth.chart.MeasureUnit
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.ChartSettings2
import growth.chart.GrowthStandard
import growth.chart.ChildRecord
import growth.chart.LoadState
import app.growth.ServiceLocator
import app.growth.AppUtils
import app.prefs.PreferenceStore
import growth.chart.ChartSelector
import growth.chart.PrefsKeys

class ChartListViewModel(app: Application)
  : AndroidViewModel(app)
{
  @JvmField val chartLive = MutableLiveData<LoadState>()
  private val repository =
    GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)
  @JvmField val prefs: PreferenceStore =
    AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs")
  @JvmField var hasLoaded = false
  @JvmField var hasSynced = false
  @JvmField var firstRun = true
  @JvmField var config = ChartSettings2(prefs)
  @JvmField var selectedConfig = ChartSettings2(prefs)
  @JvmField val selectedCharts = HashSet<ChildRecord>()
  @JvmField val changeItems = ArrayList<ChildRecord>()
  @JvmField val childList = ArrayList<ChildRecord>()
  @JvmField val childIds = ArrayList<Int>()
  @JvmField val chartIds = ArrayList<String>()
  @JvmField var childNames = ""
  @JvmField var allCharts = emptyList<GrowthStandard>()
  @JvmField var chartEnabled = emptyMap<GrowthStandard, Boolean>()
  @JvmField val namesLive = MutableLiveData<String>()
  @JvmField var viewCount = 0
  @JvmField var ready = false
  var hasErrors = false
  var hasWarnings = false
  var isPending = false
  var hintCount = 0
  @JvmField var showHint = false

  fun start(context: Context) = viewModelScope.launch { loadCharts(context) }

  suspend fun loadCharts(context: Context)
  {
    initCharts()
    repository.processEvents()

    // If the saved child is gone, the first child in the repository becomes current and is written
    // back to preferences so later loads agree.
    if (!repository.hasChild(config.childId))
    {
      config.childId = repository.firstChildId
      config.prefs.putString(
          "com.growthtracker.CHART_CHILD_ID_STRING", config.childId, true)
    }

    config.load()
    // Drop ids of children that are no longer in the database
    config.extraChildren.removeAll { id -> !repository.hasChild(id) }

    for (item in config.extraChildren)
    {
      // Each remaining extra child id becomes a record here, and updateChildNames later joins
      // these records into the shown names.
      selectedCharts.add(ChildRecord(
          repository.getChildById(item).info))
    }

    childList.clear()
    childIds.clear()

    for (child in repository.children)
    {
      childList.add(ChildRecord(child.info))

      // One stored integer per child, with -1 when nothing is saved; childIds stays index-aligned
      // with childList.
      childIds.add(config.prefs.getInt(
          -1, PrefsKeys.prefsKeyFor(child.info.id)))
    }

    chartIds.clear()
    for (item in childList)
    {
      chartIds.add(item.name)
    }

    hasLoaded = true
    hasSynced = true

    // Both flags start true and are narrowed only when the current child is found: a child with a
    // birth date but no due date leaves hasLoaded true and hasSynced false.
    if (config.childId.isNotEmpty())
    {
      val pos = childList.indexOfFirst { item -> item.id == config.childId }

      if (pos >= 0)
      {
        hasLoaded = childList[pos].birthDate != null
        hasSynced = childList[pos].dueDate != null
        selectChart(childList[pos])
      }
    }

    if (firstRun)
    {
      childNames = context.getString(R.string.none)
      collectChanges()
      updateChildNames(context)
      namesLive.postValue(childNames)
    }

    // Copied after selectChart may have changed config.chartType, so the snapshot holds the final
    // chart.
    selectedConfig = ChartSettings2(config)
    showHint = selectedConfig.unit == MeasureUnit.KG
    chartLive.postValue(LoadState.LOADED)
    ready = true
  }

  fun collectChanges()
  {
    changeItems.clear()

    for (item in childList)
    {
      if (item.id != config.childId)
      {
        changeItems.add(item)
      }
    }
  }

  fun findSelected(): ChildRecord?
  {
    for (item in childList)
    {
      if (item.id == config.childId)
      {
        return item
      }
    }

    return null
  }

  /**
   * Every chart starts enabled, and selectChart narrows this. A saved chart missing from the list
   * is replaced by the first listed chart in both settings objects. The selectChart call here sees
   * childList from the previous load, so on the first load findSelected returns null and nothing
   * changes.
   */
  fun initCharts()
  {
    allCharts = ChartSelector.selectedCharts() as List<GrowthStandard>
    chartEnabled = allCharts.associateWith { true }

    if (!allCharts.contains(config.chartType))
    {
      config.setChartType(allCharts[0])
      selectedConfig.setChartType(config.chartType)
    }

    selectChart(findSelected())

    viewCount = prefs.getInt(
      0, "com.growthtracker.CHANGE_CHARTS_HINT")
    val views = prefs.getInt(0, "com.growthtracker.CHART_VIEWS")

    // Any recorded chart view sets the hint preference to 1 and mirrors that value in viewCount.
    if (views > 0)
    {
      prefs.putInt(
        "com.growthtracker.CHANGE_CHARTS_HINT", 1, true)
      viewCount = 1
    }
  }

  fun updateChildNames(context: Context)
  {
    val builder = StringBuilder()

    for (item in selectedCharts)
    {
      if (!builder.isEmpty())
      {
        builder.append(", ")
      }

      builder.append(item.name)
    }

    childNames = builder.toString()

    if (childNames.isEmpty())
    {
      childNames = context.getString(R.string.none)
    }
  }

  fun selectChart(item: ChildRecord?)
  {
    item ?: return

    // A chart is disabled only when it is PRETERM or PRETERM_WHO and either the child has no birth
    // date or the chart is not pediatric. For example, with a null birth date PRETERM is off and
    // every other chart stays on.
    chartEnabled = allCharts.associateWith {
      (item.birthDate != null
          && it.isPediatric())
        || (it != GrowthStandard.PRETERM
          && it != GrowthStandard.PRETERM_WHO)
    }

    // A chart missing from the map gives null, not false, and is left alone. Otherwise the first
    // enabled chart in allCharts order replaces it, since associateWith keeps insertion order. If
    // no chart is enabled, the type stays unchanged.
    if (chartEnabled[config.chartType] == false)
    {
      val chart = chartEnabled.entries.firstOrNull {
          entry -> entry.value
        }?.key

      if (chart != null)
      {
        config.chartType = chart
      }
    }
  }
}
