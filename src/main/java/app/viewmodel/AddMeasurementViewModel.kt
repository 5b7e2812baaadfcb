/*
 * Holds the state for adding or editing one growth measurement of a single child. The init block
 * reads unit and date-format preferences and starts with an empty record dated today.
 * loadMeasurement then waits for the repository to sync and looks up the child given by childId,
 * plus the stored record matching measurementId if one is set. Results reach the UI through
 * chartLiveData (the draft to show) and stateLiveData (LOADED or GO_BACK). Callers set childId,
 * and optionally measurementId, before calling loadMeasurement; SaveMeasurementAction later reads
 * the same fields.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.auth.NumberUtils
import app.date.DateFactory
import app.date.DateFormatResolver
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
import growth.chart.UnitResolver
import app.growth.GrowthChart
import app.growth.MeasurementDraft

/**
 * AddMeasurementViewModel — handles measurement entry/edit.
 */
class AddMeasurementViewModel(app: Application) : AndroidViewModel(app) {

    @JvmField val growthRepository: ChildRecordManager =
        GrowthCoreFactory.INSTANCE.getInstance(app.applicationContext)

    @JvmField val prefs: PreferenceStore = AppUtils.getSharedPrefs(
        ServiceLocator.getConfig(), "default_prefs")

    @JvmField var childInfo: ChildRecord = ChildRecord()
    @JvmField val draftMeasurements: CurveSet = CurveSet()

    @JvmField var weightUnit: MeasureUnit
    @JvmField var heightUnit: MeasureUnit
    @JvmField var headUnit: MeasureUnit
    @JvmField val unitSystem: DateFormatStyle

    @JvmField val chartLiveData = MutableLiveData<MeasurementDraft?>()
    @JvmField val stateLiveData = MutableLiveData<LoadState?>()

    @JvmField var measurement: GrowthRecord
    @JvmField var defaultSettings: CalendarDate
    @JvmField var childId: String = ""
    @JvmField var measurementId: String = ""
    @JvmField val checksEnabled: Boolean
    @JvmField var saved: Boolean = false
    @JvmField var errorMessage: String = ""
    /**
     * Despite its name, this value is only passed to growthRepository.waitForSync in
     * loadMeasurement.
     */
    internal val maxMeasurements: Int = 30

    init {
        ServiceLocator.getRemote()
        val isUs = NumberUtils.isUsLocale()
        // The English-units flag falls back to NumberUtils.isUsLocale(). For example, with nothing
        // stored on a US locale, weight defaults to LB and both lengths to IN.
        val useEnglish = prefs.getBoolean("com.growthtracker.DEFAULT_UNIT_IS_ENGLISH", isUs)
        val defaultWeight = if (useEnglish) MeasureUnit.LB else MeasureUnit.KG
        val defaultLength = if (useEnglish) MeasureUnit.IN else MeasureUnit.CM
        // Each unit has its own preference key, so the user can override it separately; the
        // computed default is passed to UnitResolver.loadUnit as the fallback.
        weightUnit = UnitResolver.loadUnit(prefs, "com.growthtracker.MEAS_WEIGHT_UNIT", defaultWeight)
        heightUnit = UnitResolver.loadUnit(prefs, "com.growthtracker.MEAS_HEIGHT_UNIT", defaultLength)
        headUnit = UnitResolver.loadUnit(prefs, "com.growthtracker.MEAS_HEAD_UNIT", defaultLength)
        unitSystem = DateFormatResolver.fromSettings(prefs)
        defaultSettings = DateFactory.today()
        // Starts as an empty record dated today, so measurement is non-null before loadMeasurement
        // runs.
        measurement = GrowthRecord(defaultSettings, Measurement(), Measurement2(), Measurement2(), "")
        checksEnabled = prefs.getBoolean("com.growthtracker.ENABLE_MEASUREMENT_CHECKS", true)
    }

    fun hasMeasurementId(): Boolean = measurementId.isNotEmpty()

    suspend fun loadMeasurement(context: Context) {
        // Loading continues only when the wait did not time out and the repository is not
        // listening. If it is still listening, the flag is cleared and the screen gets the
        // database error and GO_BACK, as on a timeout.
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

        // An unknown child sends GO_BACK without setting errorMessage.
        if (!growthRepository.hasChild(childId)) {
            stateLiveData.setValue(LoadState.GO_BACK)
            return
        }

        val child = growthRepository.getChildById(childId)
        val sex = child.info.sex

        // The three charts are always WHO, in KG or CM, for the child's sex, whatever display
        // units init loaded.
        draftMeasurements.primary = GrowthChart(
            GrowthStandard.WHO, BodyMetric.WEIGHT, sex, MeasureUnit.KG, false)
        draftMeasurements.secondary = GrowthChart(
            GrowthStandard.WHO, BodyMetric.HEIGHT, sex, MeasureUnit.CM, false)
        draftMeasurements.tertiary = GrowthChart(
            GrowthStandard.WHO, BodyMetric.HEAD, sex, MeasureUnit.CM, false)

        // In edit mode the scan keeps the last record whose recordId matches. If that record has
        // no data, measurement keeps its earlier value; if that is empty too, the id is cleared
        // and the screen goes back.
        if (measurementId.isNotEmpty()) {
            var found = GrowthRecord()
            val id = measurementId
            for (record in child.measurements) {
                if (record.recordId == id) { found = record }
            }
            if (found.hasData()) {
                measurement = GrowthRecord(found)
            }
            if (!measurement.hasData()) {
                measurementId = ""
                stateLiveData.setValue(LoadState.GO_BACK)
                return
            }
        }

        childInfo = ChildRecord(child.info)

        // When editing, the stored date becomes defaultSettings and the draft carries the record
        // and all units. Otherwise a fresh empty record is built, and the draft carries only the
        // formatted date.
        if (measurementId.isNotEmpty() && measurement.hasData()) {
           val m = measurement
            defaultSettings = m.date
            chartLiveData.setValue(MeasurementDraft(m, unitSystem, weightUnit, heightUnit, headUnit))
        } else {
            measurement = GrowthRecord(defaultSettings, Measurement(), Measurement2(), Measurement2(), "")
            chartLiveData.setValue(MeasurementDraft(defaultSettings.format(2, unitSystem)))
        }

        stateLiveData.setValue(LoadState.LOADED)
        // saved becomes true only here, after a full load; every early return leaves it unchanged.
        saved = true
    }
}
