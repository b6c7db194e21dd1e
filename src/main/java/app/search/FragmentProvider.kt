/*
 * Function object that returns the fragment it was built with, every time it is called.
 */
package app.search

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider (private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment  = fragment
}
