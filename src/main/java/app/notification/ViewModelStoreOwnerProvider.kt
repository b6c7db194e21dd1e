package app.notification

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the fragment supplied by [fragmentProvider] as the view model store owner.
 */
internal class ViewModelStoreOwnerProvider(
    private val fragmentProvider: FragmentProvider
) : Function0<ViewModelStoreOwner> {
    /**
     * The fragment itself is the store owner, so view models are scoped to it.
     */
    override fun invoke(): ViewModelStoreOwner = fragmentProvider()
}
