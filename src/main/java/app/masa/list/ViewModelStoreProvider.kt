/*
 * Returns the hosting activity's view-model store, so view models obtained through it live at
 * activity scope.
 */
package app.masa.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
