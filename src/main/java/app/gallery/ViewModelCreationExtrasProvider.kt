/*
 * Supplies creation extras for a view model: the owner's default extras when the owner offers a
 * default factory, otherwise CreationExtras.Empty. Reading the Lazy here resolves the owner.
 */
package app.gallery

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class ViewModelCreationExtrasProvider(private val viewModelDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (viewModelDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
