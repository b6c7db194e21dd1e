/*
 * Returns the fragment it was built with; ViewModelStoreProvider wraps it to obtain a store owner.
 */
package filters

import androidx.fragment.app.Fragment

class FragmentGetter(
    val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
