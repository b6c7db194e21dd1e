package filters

import androidx.fragment.app.Fragment

/**
 * Returns the default view model factory of the fragment's activity.
 */
class ActivityViewModelFactory(
    private val fragment: Fragment
) : () -> Any {
    /**
     * This is the activity's factory; requireActivity throws when the fragment is detached.
     */
    override fun invoke(): Any =
        fragment.requireActivity().defaultViewModelProviderFactory
}
