/*
 * Resolves the lazy owner and returns its default creation extras if it implements
 * HasDefaultViewModelProviderFactory, and CreationExtras.Empty otherwise; reading value creates
 * the owner on first call.
 */
package brividex.listeners

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val viewModelDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val lazy = viewModelDelegate
        val owner = lazy.value
        val hasAware = owner as? HasDefaultViewModelProviderFactory
        return hasAware?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
