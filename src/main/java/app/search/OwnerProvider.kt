/*
 * Supplies a ViewModelStoreOwner by calling the wrapped FragmentProvider, so the owner is that
 * same fragment.
 */
package app.search

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProvider (private val ownerProvider: FragmentProvider): Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke()
}
