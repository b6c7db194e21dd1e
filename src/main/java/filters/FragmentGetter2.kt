/*
 * Wraps a fragment as a no-argument function that returns it unchanged.
 */
package filters

import androidx.fragment.app.Fragment

class FragmentGetter2(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
