/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it live in the
 * activity's scope and are shared with it.
 */
package app.notification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
