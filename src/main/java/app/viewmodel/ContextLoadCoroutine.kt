package app.viewmodel

import android.content.Context

/**
 * Suspends until loadChart finishes. TableFragment launches it in the view model's scope.
 */
internal class ContextLoadCoroutine(private val viewModel: ChartViewModel, private val context: Context) {
    suspend operator fun invoke() = viewModel.loadChart(context)
}
