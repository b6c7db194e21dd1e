package filters

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the default view model creation extras of the fragment's activity.
 */
class DefaultCreationExtras(
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * These are the activity's extras; requireActivity throws when the fragment is detached.
     */
    override fun invoke(): CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}
