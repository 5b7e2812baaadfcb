package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Job that runs the refresh logic for sharing.
 * Gates on the login state before reading sharing relationships.
 */
internal class SharingRefreshJob(private val viewModel: SharingViewModel) {
    /**
     * Login and sync checks and all state updates happen inside refreshSharing.
     */
    fun run() = viewModel.viewModelScope.launch {
        // fetches the sharing list
        viewModel.refreshSharing()
    }
}
