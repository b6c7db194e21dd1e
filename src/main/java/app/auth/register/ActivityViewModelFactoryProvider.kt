/*
 * Returns the host activity's default ViewModel factory on each call; requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
