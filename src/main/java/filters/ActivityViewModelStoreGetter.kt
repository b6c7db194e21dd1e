/*
 * Supplies the host activity's ViewModelStore at call time; requireActivity throws if the fragment
 * is detached then.
 */
package filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
