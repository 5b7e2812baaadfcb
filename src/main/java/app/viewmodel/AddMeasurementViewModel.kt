package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.auth.NumberUtils
import app.date.DateFormatStyle
import app.date.CalendarDate
import app.growth.AppUtils
import app.growth.ServiceLocator
import app.prefs.PreferenceStore
import com.syterel.childgrowthtracker.R
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory
import growth.chart.BodyMetric
import growth.chart.ChildRecord
import growth.chart.CurveSet
import growth.chart.GrowthRecord
import growth.chart.GrowthStandard
import growth.chart.LoadState
import growth.chart.MeasureUnit
import growth.chart.Measurement
import growth.chart.Measurement2
import app.growth.GrowthChart
import app.growth.ChartState

/**
 * AddMeasurementViewModel — handles measurement entry/edit.
 */
internal class AddMeasurementViewModel(app: Application) : AndroidViewModel(app) {

    internal val growthRepository: ChildRecordManager =
        GrowthCoreFactory.getInstance(app.applicationContext)

    internal val prefs: PreferenceStore = AppUtils.getSharedPrefs(
        ServiceLocator.getConfig(), "default_prefs")

    internal var childInfo: ChildRecord = ChildRecord()
    internal val draftMeasurements: CurveSet = CurveSet()

    internal var weightUnit: MeasureUnit
    internal var heightUnit: MeasureUnit
    internal var headUnit: MeasureUnit
    internal val unitSystem: DateFormatStyle

    internal val chartLiveData = MutableLiveData<ChartState?>()
    internal val stateLiveData = MutableLiveData<LoadState?>()

    internal var measurement: GrowthRecord
    internal var defaultSettings: CalendarDate
    internal var childId: String = ""
    internal var measurementId: String = ""
    internal val checksEnabled: Boolean
    internal var saved: Boolean = false
    internal var errorMessage: String = ""
    /**
     * This is the argument passed to waitForSync.
     */
    internal val maxMeasurements: Int = 30

    init {
        ServiceLocator.getRemote()
        val isUs = NumberUtils.isUsLocale()
        // In a US locale the default is lb and in, otherwise kg and cm. Each unit preference below
        // can override the default on its own.
        val useEnglish = prefs.getBoolean("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH", isUs)
        val defaultWeight = if (useEnglish) MeasureUnit.LB else MeasureUnit.KG
        val defaultLength = if (useEnglish) MeasureUnit.IN else MeasureUnit.CM
        weightUnit = MeasureUnit.loadUnit(prefs, "com.growthtracker.MEAS_WEIGHT_UNIT", defaultWeight)
        heightUnit = MeasureUnit.loadUnit(prefs, "com.growthtracker.MEAS_HEIGHT_UNIT", defaultLength)
        headUnit = MeasureUnit.loadUnit(prefs, "com.growthtracker.MEAS_HEAD_UNIT", defaultLength)
        unitSystem = DateFormatStyle.fromSettings(prefs)
        defaultSettings = CalendarDate.today()
        // Starts as an empty record dated today until loadMeasurement replaces it.
        measurement = GrowthRecord(defaultSettings, Measurement(), Measurement2(), Measurement2(), "")
        checksEnabled = prefs.getBoolean("com.growthtracker.ENABLE_MEASUREMENT_CHECKS", true)
    }

    internal fun hasMeasurementId(): Boolean = measurementId.isNotEmpty()

    /**
     * A timeout or a repository still listening posts GO_BACK with the database error. A missing
     * child posts GO_BACK without setting errorMessage.
     */
    internal suspend fun loadMeasurement(context: Context) {
        val timedOut = growthRepository.waitForSync(maxMeasurements)

        if (!timedOut && !growthRepository.listening) {
            growthRepository.processEvents()
        } else {
            if (!timedOut) {
                growthRepository.listening = false
            }
            errorMessage = context.getString(R.string.database_error)
            stateLiveData.setValue(LoadState.GO_BACK)
            return
        }

        if (!growthRepository.hasChild(childId)) {
            stateLiveData.setValue(LoadState.GO_BACK)
            return
        }

        val child = growthRepository.getChildById(childId)
        val sex = child.info.sex

        // The reference charts always use kg and cm, whatever units the user chose.
        draftMeasurements.primary = GrowthChart(
            GrowthStandard.WHO, BodyMetric.WEIGHT, sex, MeasureUnit.KG, false)
        draftMeasurements.secondary = GrowthChart(
            GrowthStandard.WHO, BodyMetric.HEIGHT, sex, MeasureUnit.CM, false)
        draftMeasurements.tertiary = GrowthChart(
            GrowthStandard.WHO, BodyMetric.HEAD, sex, MeasureUnit.CM, false)

        if (measurementId.isNotEmpty()) {
            var found = GrowthRecord()
            val id = measurementId
            // There is no break, so the last record with a matching id wins.
            for (record in child.measurements) {
                if (record.recordId == id) { found = record }
            }
            // With no match, measurement keeps its previous value. If that value has data, it is
            // still shown as the edit.
            if (found.hasData()) {
                measurement = GrowthRecord(found)
            }
            if (!measurement.hasData()) {
                // The id is cleared so that a later save adds the measurement rather than looking
                // up the old id.
                measurementId = ""
                stateLiveData.setValue(LoadState.GO_BACK)
                return
            }
        }

        childInfo = ChildRecord(child.info)

        if (measurementId.isNotEmpty() && measurement.hasData()) {
           val m = measurement
            // When editing, the default date follows the stored measurement's date.
            defaultSettings = m.date
            chartLiveData.setValue(ChartState(m, unitSystem, weightUnit, heightUnit, headUnit))
        } else {
            measurement = GrowthRecord(defaultSettings, Measurement(), Measurement2(), Measurement2(), "")
            chartLiveData.setValue(ChartState(defaultSettings.format(2, unitSystem)))
        }

        stateLiveData.setValue(LoadState.LOADED)
        // saved becomes true only after a load succeeds.
        saved = true
    }
}
