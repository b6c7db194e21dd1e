/*
 * Returns the given fragment as the owner source for the lazy view-model owner.
 */
package app.drafts

import androidx.fragment.app.Fragment

class FragmentGetter(private val fragment: Fragment) : Function0<Any?> {
    override fun invoke(): Any = fragment
}
