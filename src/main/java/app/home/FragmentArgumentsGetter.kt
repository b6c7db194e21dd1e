/*
 * Supplies the fragment's arguments Bundle when invoked, and throws IllegalStateException if the
 * fragment has none.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
