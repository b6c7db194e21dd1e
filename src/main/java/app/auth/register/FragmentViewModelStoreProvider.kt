/*
 * Returns the host activity's ViewModelStore, so models scoped by it outlive the fragment; throws
 * when detached.
 */
package app.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(val fragment: Fragment) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
