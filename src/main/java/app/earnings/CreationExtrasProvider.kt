/*
 * Supplies CreationExtras for view-model creation, and reading the lazy owner forces it. The
 * owner's default extras are used when it has a default factory, otherwise CreationExtras.Empty.
 */
package app.earnings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val storeOwner = owner.value
        val factoryOwner = if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner else null
        return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
