/*
 * Supplies the host activity's view model store, so view models taken from it are shared by that
 * activity's fragments.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
