/*
 * Returns the host activity's default ViewModel factory, not one of the fragment's, and throws
 * when the fragment is detached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
