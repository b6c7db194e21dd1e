/*
 * Lambda that yields the host activity's view model store, so view models are scoped to the
 * activity.
 */
package app.masa.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
