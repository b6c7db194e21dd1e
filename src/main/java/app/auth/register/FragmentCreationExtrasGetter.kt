/*
 * Supplies creation extras from the fragment's host activity; requireActivity throws if the
 * fragment is not attached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasGetter(private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}
