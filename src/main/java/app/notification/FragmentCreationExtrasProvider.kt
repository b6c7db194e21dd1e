/*
 * Returns the host activity's default ViewModel creation extras; requireActivity throws
 * IllegalStateException when called while the fragment is detached.
 */
package app.notification

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasProvider(
    private val fragment: Fragment,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}
