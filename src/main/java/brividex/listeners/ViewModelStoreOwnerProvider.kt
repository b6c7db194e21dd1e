/*
 * Returns the fragment from the wrapped FragmentProvider, typed as its ViewModelStoreOwner.
 */
package brividex.listeners

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: FragmentProvider
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
