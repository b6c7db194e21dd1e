/*
 * Turns the fragment from a FragmentProvider into a ViewModelStoreOwner; an androidx Fragment
 * implements that interface, so the cast holds.
 */
package app.gallery

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProvider(private val provider: FragmentProvider) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
