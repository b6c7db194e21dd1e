/*
 * Supplies a ViewModelProvider.Factory on demand: resolves the lazy owner when invoked, uses its
 * default factory when it has one, and otherwise falls back to the fragment's default factory.
 */
package app.clicks2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryLambda(
    val fragment: Fragment,
    val ownerDelegate: Lazy<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val viewModel = ownerDelegate.value as ViewModelStoreOwner
        return if (viewModel is HasDefaultViewModelProviderFactory) {
            viewModel.defaultViewModelProviderFactory
        } else {
            null
        } ?: fragment.defaultViewModelProviderFactory
    }
}
