/*
 * Saves, replaces or deletes one measurement of the view model's child, then sends GO_BACK. A
 * record with data replaces the stored one whose recordId equals measurementId, or goes to
 * updateRecord when there is no id or no match. An empty record removes the stored one only when
 * isNewMeasurement is true and an id is set.
 */
package app.viewmodel

import app.auth.GrowthDatabase
import app.auth.UpdateMeasurementAction
import growth.chart.GrowthRecord
import growth.chart.LoadState

class SaveMeasurementAction(
    private val viewModel: AddMeasurementViewModel,
    private val measurement: GrowthRecord,
    private val isNewMeasurement: Boolean,
) {
    suspend fun invoke() {
        val growthCore = viewModel.growthRepository
        growthCore.processEvents()
        if (measurement.hasData()) {
            if (viewModel.hasMeasurementId()) {
                val childId = viewModel.childId
                val measurementId = viewModel.measurementId
                val record = growthCore.getChildById(childId)
                val measurements = record.measurements
                var index = 0
                var foundIndex = -1
                for (item in measurements) {
                    if (item.recordId == measurementId) {
                        foundIndex = index
                        break
                    }
                    index++
                }
                if (foundIndex >= 0) {
                    // Replace the stored measurement, keeping its id and sequence number
                    measurement.recordId = measurementId
                    measurement.sequence = measurements[foundIndex].sequence
                    // The list is re-sorted after the slot is overwritten.
                    measurements[foundIndex] = measurement
                    record.sortMeasurements()
                    val database = growthCore.database
                    // When logged in, the update goes to the database keyed by child id and
                    // sequence. Otherwise a new GrowthRecord built from measurement goes to the
                    // store, but only if the store has an index for this child.
                    if (database.isLoggedIn()) {
                        database.updateMeasurement(record.info.id, measurement.sequence, measurement.toStorageMap(false))
                    } else {
                        val store = growthCore.store as GrowthDatabase
                        val storeIndex = store.childIds[record.info.id]
                        if (storeIndex != null) {
                            val copy = GrowthRecord(measurement)
                            store.launchTask(UpdateMeasurementAction(store, copy, storeIndex))
                        }
                    }
                    growthCore.refreshWidget(childId)
                } else {
                    growthCore.updateRecord(measurement, childId)
                }
            } else {
                growthCore.updateRecord(measurement, viewModel.childId)
            }
        } else if (isNewMeasurement && viewModel.hasMeasurementId()) {
            growthCore.removeMeasurement(viewModel.childId, viewModel.measurementId)
        }
        // This runs on every path, including when nothing was saved or removed. postValue allows
        // the call from a background thread.
        viewModel.errorMessage = ""
        viewModel.stateLiveData.postValue(LoadState.GO_BACK)
    }
}
