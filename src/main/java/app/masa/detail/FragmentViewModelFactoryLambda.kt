/*
 * Lambda that yields the host activity's default view model factory instead of the fragment's own.
 */
package app.masa.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Read on each call, so it throws while the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
