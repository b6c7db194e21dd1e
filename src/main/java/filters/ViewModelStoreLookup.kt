package filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Returns the view model store of the fragment's activity.
 */
class ViewModelStoreLookup(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * Activity scope lets fragments of one activity share view models; requireActivity throws when
     * the fragment is detached.
     */
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
