/*
 * Returns the host activity's ViewModelStore on demand, so ViewModels get activity scope.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class CategoryActivityStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke() =
        fragment.requireActivity().viewModelStore
}
