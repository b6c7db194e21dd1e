/*
 * Supplies the fragment itself as the view model store owner.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FragmentOwnerProvider(val fragment: Fragment) :
    kotlin.jvm.functions.Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragment
}
