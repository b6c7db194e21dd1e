package filters

import androidx.fragment.app.Fragment

/**
 * Returns the default view model creation extras of the fragment's activity.
 */
class DefaultCreationExtras(
    private val fragment: Fragment
) : () -> Any {
    /**
     * These are the activity's extras; requireActivity throws when the fragment is detached.
     */
    override fun invoke(): Any =
        fragment.requireActivity().defaultViewModelCreationExtras
}
