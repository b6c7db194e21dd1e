/*
 * Returns the host activity's default creation extras, not the fragment's own, and throws when the
 * fragment is detached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(val fragment: Fragment) : () -> CreationExtras {
    public override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
