package app.viewmodel

/**
 * Suspends until loadChildren finishes. It is private, so only this file can call it.
 */
private suspend fun loadShare(viewModel: ChildShareViewModel) = viewModel.loadChildren()
