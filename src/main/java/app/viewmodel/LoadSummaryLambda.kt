/*
 * Wraps GrowthChartViewModel.prepareChart as a suspend call bound to one context.
 */
package app.viewmodel

import android.content.Context

internal class LoadSummaryLambda(private val viewModel: GrowthChartViewModel, private val context: Context) {
    suspend operator fun invoke() {
        viewModel.prepareChart(context)
    }
}
