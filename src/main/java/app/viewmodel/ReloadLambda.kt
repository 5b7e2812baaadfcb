/*
 * Suspend wrapper that reloads the children of the given ChildListViewModel.
 */
package app.viewmodel

internal class ReloadLambda(private val repository: ChildListViewModel) {
    suspend operator fun invoke() {
        repository.reloadChildren()
    }
}
