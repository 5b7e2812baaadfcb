package app.viewmodel

import growth.chart.LoadState
import kotlinx.coroutines.delay

/**
 * Coroutine job that waits for a timeout and exits loading if the state is still LOADING.
 */
internal class LoadingTimeoutJob(
    private val viewModel: BillingViewModel // Reference to the main ViewModel
) {

    suspend fun run() {
        delay(20000) // Wait 20 seconds

        // If still loading after timeout, exit
        if (viewModel.loadState.value == LoadState.LOADING) {
            // A state already LOADED or GO_BACK is left as is, so a late timeout cannot undo a
            // finished load.
            viewModel.loadState.value = LoadState.GO_BACK
        }
    }
}
