/*
 * Returns the host activity's view-model store, so view models obtained through it live at
 * activity scope; throws if detached.
 */
package app.profile.async

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(fragment: Fragment) : Function0<ViewModelStore> {
    val fragment: Fragment

    init {
        this.fragment = fragment
    }

    override fun invoke(): ViewModelStore {
        return this.fragment.requireActivity().viewModelStore
    }
}
