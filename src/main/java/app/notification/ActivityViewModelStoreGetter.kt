/*
 * Supplies the host activity's ViewModelStore when invoked, so view models obtained through it are
 * shared activity-wide.
 */
package app.notification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        var activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
