/*
 * Observer of the loading flag. It ignores the emitted value, including null, and resets the view
 * model to page 1 for the fragment's id and status. It then launches a fresh load, the same steps
 * as the fragment's resume.
 */
package app.messageshare

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StatusChangeHandler(
    private val fragment: MessageShareFragment
) : (Boolean?) -> Unit {

    override fun invoke(success: Boolean?) {
        val vm = fragment.viewModel
        vm.searchQuery = fragment.masaId
        vm.sortOrder   = fragment.status
        vm.hasMore     = true
        vm.page        = 1
        // Marked before launch so LoadNextPageAction returns early while this reload runs.
        vm.isRefreshing = true
        vm.viewModelScope.launch { vm.loadMessageShareList() }
    }
}
