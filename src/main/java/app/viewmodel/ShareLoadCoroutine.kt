package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs loadChildren on the view model's scope; its results arrive through the view model's LiveData.
 */
fun loadShare(viewModel: ChildShareViewModel) = viewModel.viewModelScope.launch { viewModel.loadChildren() }
