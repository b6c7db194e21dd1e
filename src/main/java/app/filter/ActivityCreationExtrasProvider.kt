/*
 * Supplies the host activity's default ViewModel creation extras on demand; requireActivity throws
 * when the fragment is detached.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(private val fragment: Fragment) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras

}
