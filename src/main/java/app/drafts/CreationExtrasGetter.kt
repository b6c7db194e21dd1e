/*
 * Supplies view-model creation extras from the lazily resolved owner: its default extras when it
 * provides a default factory, otherwise CreationExtras.Empty.
 */
package app.drafts

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class CreationExtrasGetter(private val lazyOwner: Lazy<*>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value as ViewModelStoreOwner
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        return extras ?: CreationExtras.Empty
    }
}
