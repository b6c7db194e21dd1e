/*
 * Returns the host activity's default view-model factory when invoked, so models are built by the
 * activity's factory; throws if the fragment is detached.
 */
package app.profile.async

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    val fragment: Fragment

    init {
        this.fragment = fragment
    }

    override fun invoke(): ViewModelProvider.Factory {
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
