package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.ChartSettings2
import growth.chart.GrowthStandard
import growth.chart.ChildRecord
import growth.chart.LoadState
import app.growth.ServiceLocator
import app.growth.getSharedPrefs
import app.adapters.ChildRecordItem

class ChartListViewModel(app: Application)
  : AndroidViewModel(app)
{
  val chartLive = MutableLiveData<LoadState>()
  private val repository =
    GrowthCoreFactory.create(app.applicationContext)
  private val prefs =
    ServiceLocator.appContext().getSharedPrefs("default_prefs")
  var hasLoaded = false
  var hasSynced = false
  var firstRun = true
  var config = ChartSettings2(prefs)
  var selectedConfig = ChartSettings2(prefs)
  val selectedCharts = HashSet<ChildRecord>()
  val changeItems = ArrayList<ChildRecordItem>()
  val childList = ArrayList<ChildRecord>()
  val childIds = ArrayList<Int>()
  val chartIds = ArrayList<String>()
  var childNames = ""
  var allCharts = emptyList<GrowthStandard>()
  var chartEnabled = emptyMap<GrowthStandard, Boolean>()
  val namesLive = MutableLiveData<String>()
  var viewCount = 0
  var ready = false
  var hasErrors = false
  var hasWarnings = false
  var isPending = false
  var hintCount = 0
  var showHint = false

  suspend fun loadCharts(context: Context)
  {
    // This runs before repository.load, so its selectChart sees the child list from the previous
    // call, which is empty the first time, and then does nothing.
    initCharts()
    repository.load()

    if (!repository.hasChild(config.childId))
    {
      config.childId = repository.firstChildId()
      config.prefs.putString(
          "com.growthtracker.CHART_CHILD_ID_STRING", config.childId, true)
    }

    config.loadChildList()
    // Drop ids of children that are no longer in the database
    config.childList.removeAll { id -> !repository.hasChild(id) }

    for (item in config.childList)
    {
      selectedCharts.add(ChildRecord(
          repository.getChild(item).info))
    }

    childList.clear()
    childIds.clear()

    for (child in repository.getChildren())
    {
      childList.add(ChildRecord(child.info))

      // Children with no stored chart get -1.
      childIds.add(config.prefs.getInt(
          -1, ChartSettings2.childChartKey(child.info.id)))
    }

    for (item in childList)
    {
      chartIds.add(item.name)
    }

    // Both flags default to true and are narrowed only when the selected child is found.
    hasLoaded = true
    hasSynced = true

    if (config.childId.isNotEmpty())
    {
      val pos = childList.indexOfFirst { item -> item.id == config.childId }

      if (pos >= 0)
      {
        hasLoaded = childList[pos].birthDate != null
        hasSynced = childList[pos].endDate != null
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

    // This is an independent copy taken after selectChart may have changed the standard.
    selectedConfig = ChartSettings2(config)
    chartLive.postValue(LoadState.LOADED)
    ready = true
  }

  /**
   * Every child except the selected one.
   */
  fun collectChanges()
  {
    changeItems.clear()

    for (item in childList)
    {
      if (item.id != config.childId)
      {
        changeItems.add(ChildRecordItem(item, item.name))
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

  fun initCharts()
  {
    // All standards start enabled until selectChart narrows them. allCharts[0] throws if the list
    // is empty.
    allCharts = GrowthStandard.all()
    chartEnabled = allCharts.associateWith { true }

    if (!allCharts.contains(config.standard))
    {
      config.changeStandard(allCharts[0])
      selectedConfig.changeStandard(config.standard)
    }

    selectChart(findSelected())

    viewCount = prefs.getInt(
      0, "com.growthtracker.CHANGE_CHARTS_HINT")
    val views = prefs.getInt(0, "com.growthtracker.CHART_VIEWS")

    // Any recorded chart view marks the hint as seen: the key is saved as 1 and viewCount set to
    // 1.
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

    // Names follow HashSet order, not selection order. No selection shows the "none" string.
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

    // A standard is enabled when it is pediatric and the child has a birth date, or when it is
    // neither preterm standard. A child with no birth date therefore loses PRETERM and
    // PRETERM_WHO.
    chartEnabled = allCharts.associateWith {
      (item.birthDate != null
          && it.isPediatric())
        || (it != GrowthStandard.PRETERM
          && it != GrowthStandard.PRETERM_WHO)
    }

    // A standard missing from the map gives null, not false, and is kept. If nothing is enabled,
    // the current standard stays.
    if (chartEnabled[config.standard] == false)
    {
      val chart = chartEnabled.entries.firstOrNull {
          entry -> entry.value
        }?.key

      if (chart != null)
      {
        config.standard = chart
      }
    }
  }
}
