/*
 * Wraps ChildDetailViewModel.refreshChild for one child as a suspend function of a CoroutineScope,
 * for launching as a coroutine.
 */
package app.viewmodel

import com.syterel.childgrowthtracker.growthcore.core.Child
import kotlinx.coroutines.CoroutineScope

class RefreshChildCoroutine(private val viewModel: ChildDetailViewModel, private val child: Child) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshChild(child)
    }
}
