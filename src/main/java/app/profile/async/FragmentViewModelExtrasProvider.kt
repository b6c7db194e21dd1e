/*
 * Returns the host activity's default view-model creation extras when invoked; requireActivity
 * throws if the fragment is not attached.
 */
package app.profile.async

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelExtrasProvider(fragment: Fragment) : Function0<CreationExtras> {
    val fragment: Fragment

    init {
        this.fragment = fragment
    }

    override fun invoke(): CreationExtras {
        return this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
