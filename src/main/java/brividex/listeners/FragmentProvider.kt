/*
 * Returns the fragment it was built with, on every call.
 */
package brividex.listeners

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
