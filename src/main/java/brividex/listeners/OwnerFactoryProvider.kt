/*
 * Resolves the lazy owner and returns its default factory when it implements
 * HasDefaultViewModelProviderFactory. Otherwise it falls back to the fragment's own default
 * factory, so some factory is always returned.
 */
package brividex.listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryProvider(
    private val fragment: Fragment,
    private val viewModelDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val lazy = viewModelDelegate
        val owner = lazy.value
        val hasAware = owner as? HasDefaultViewModelProviderFactory

        return hasAware?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
