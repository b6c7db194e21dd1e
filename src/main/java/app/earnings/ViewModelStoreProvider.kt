/*
 * Yields the provider's fragment as a ViewModelStoreOwner. The cast throws ClassCastException if
 * it is not one.
 */
package app.earnings

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val provider: FragmentProvider) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return provider() as ViewModelStoreOwner
    }
}
