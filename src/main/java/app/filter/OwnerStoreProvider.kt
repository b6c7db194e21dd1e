package app.filter

import androidx.lifecycle.ViewModelStoreOwner

// Returns the view model store owner produced by ownerProvider.
class OwnerStoreProvider(
    val ownerProvider: FragmentOwnerProvider
) : kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
    /**
     * ownerProvider is invoked again on every call, and nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProvider()
}
