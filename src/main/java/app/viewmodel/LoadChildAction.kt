/*
 * Calls AddMeasurementViewModel.loadMeasurement with the stored context each time invoke() runs.
 */
package app.viewmodel

import android.content.Context

class LoadChildAction(
    private val viewModel: AddMeasurementViewModel,
    private val context: Context,
) {
    suspend fun invoke() {
        viewModel.loadMeasurement(context)
    }
}
