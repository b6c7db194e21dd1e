package app.notification

import androidx.fragment.app.Fragment

/**
 * Returns the [fragment] when invoked.
 */
internal class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    /**
     * Always returns the instance given at construction.
     */
    override fun invoke(): Fragment = fragment
}
