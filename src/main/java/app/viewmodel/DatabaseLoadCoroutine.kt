package app.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs checkUser on the view model's scope, off the main thread; its results arrive through the
 * view model's LiveData.
 */
fun loadDatabase(viewModel: UserViewModel, context: Context) = viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.checkUser(context) }
