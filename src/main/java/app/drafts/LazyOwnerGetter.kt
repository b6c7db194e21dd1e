/*
 * Returns the provider's fragment cast to ViewModelStoreOwner, throwing if it is not one.
 */
package app.drafts

import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerGetter(private val ownerProvider: FragmentGetter) : Function0<Any?> {
    override fun invoke(): Any = ownerProvider.invoke() as ViewModelStoreOwner
}
