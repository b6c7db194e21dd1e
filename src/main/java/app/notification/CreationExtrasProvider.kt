package app.notification

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the default view model creation extras from the wrapped [owner], falling back to
 * [CreationExtras.Empty] when the owner is not a [HasDefaultViewModelProviderFactory].
 */
internal class CreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * An owner without a default factory contributes no extras, so creation falls back to empty
     * extras.
     */
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
