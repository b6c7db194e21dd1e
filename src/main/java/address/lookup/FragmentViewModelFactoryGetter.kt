/*
 * Hands out the host activity's default view model factory, looked up each time it is called.
 */
package address.lookup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryGetter(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {

    /**
     * Throws IllegalStateException when the fragment has no activity.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory

}
