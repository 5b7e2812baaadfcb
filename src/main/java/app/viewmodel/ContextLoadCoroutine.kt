package app.viewmodel

import android.content.Context

/**
 * Suspends until loadChart finishes. It is private, so only this file can call it.
 */
private suspend fun loadContext(viewModel: ChartViewModel, context: Context) = viewModel.loadChart(context)
