/*
 * Returns the hosting activity's default view-model creation extras; requireActivity throws if the
 * fragment is not attached.
 */
package app.masa.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
