/*
 * Hands out the host activity's default view model creation extras, fetched at call time.
 */
package address.lookup

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasGetter(
    private val fragment: Fragment,
) : Function0<CreationExtras> {

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras

}
