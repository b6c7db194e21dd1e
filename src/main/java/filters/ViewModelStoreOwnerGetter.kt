/*
 * Returns the fragment from FragmentGetter2 as a ViewModelStoreOwner, which every Fragment
 * implements, so the cast holds.
 */
package filters

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerGetter(private val owner: FragmentGetter2) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return owner.invoke() as ViewModelStoreOwner
    }
}
