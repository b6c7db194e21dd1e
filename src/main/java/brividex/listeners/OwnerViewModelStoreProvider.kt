/*
 * Returns the ViewModelStore of the lazily resolved owner, creating the owner on first call.
 */
package brividex.listeners

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProvider(
    private val viewModelDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val ownerProducer = viewModelDelegate
        return ownerProducer.value.viewModelStore
    }
}
