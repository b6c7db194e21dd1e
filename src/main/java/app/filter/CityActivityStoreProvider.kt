/*
 * Hands the host activity's ViewModelStore to a ViewModel lookup; throws when the fragment is
 * detached.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class CityActivityStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore

}
