/*
 * Supplies creation extras from the lazily resolved owner: its default extras when it offers a
 * default factory, otherwise CreationExtras.Empty.
 */
package app.brividex.sort

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val o = owner.value
        return if (o is HasDefaultViewModelProviderFactory)
            o.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}
