/*
 * Lambda that yields the host activity's default view model creation extras.
 */
package app.masa.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasLambda(private val fragment: Fragment) : () -> CreationExtras {
    /**
     * Throws if the fragment is not yet attached to an activity.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
