package app.viewmodel

import android.content.Context

/**
 * Suspends until checkUser finishes. It is private, so only this file can call it.
 */
private suspend fun loadDatabase(viewModel: UserViewModel, context: Context) = viewModel.checkUser(context)
