/*
 * Supplies the host activity's default ViewModelProvider.Factory on each call, so the fragment
 * must be attached when it is invoked.
 */
package filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
