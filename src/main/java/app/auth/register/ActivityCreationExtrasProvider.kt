/*
 * Supplies the host activity's default ViewModel creation extras; requireActivity throws if the
 * fragment is detached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(val fragment: Fragment) : () -> CreationExtras {
    public override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
