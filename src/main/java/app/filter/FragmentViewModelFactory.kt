/*
 * Supplies the ViewModel factory for a lazily resolved store owner. It prefers that owner's
 * default factory and falls back to the fragment's own default factory when the owner does not
 * provide one.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactory(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<@JvmSuppressWildcards ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val store = viewModelLazy.value
        return store.let { vmOwner ->
            (vmOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }

}
