/*
 * Always returns the fragment it was given.
 */
package app.brividex.sort

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
