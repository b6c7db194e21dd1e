/*
 * Adapter callback that loads the next page. It does nothing while a load runs or when no pages
 * remain; otherwise it advances the page and loads it.
 */
package app.messageshare

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadNextPageAction(
    private val fragment: MessageShareFragment
) : () -> Unit {

    override fun invoke() {
        val vm = fragment.viewModel
        if (vm.isRefreshing || !vm.hasMore) return
        vm.page++
        vm.isRefreshing = true
        vm.viewModelScope.launch { vm.loadMessageShareList() }
    }
}
