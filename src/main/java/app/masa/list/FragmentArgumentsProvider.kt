/*
 * Returns the fragment's argument bundle and throws IllegalStateException when none was set, so
 * callers never receive null.
 */
package app.masa.list

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.getArguments()
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
