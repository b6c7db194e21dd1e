/*
 * Chooses the ViewModel factory: the lazily resolved owner's default factory when that owner has
 * one, otherwise the fragment's own default factory. A ViewModel scoped to another owner can
 * therefore still fall back to this fragment's factory.
 */
package filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class DefaultFactoryGetter(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
