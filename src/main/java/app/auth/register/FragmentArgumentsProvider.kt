/*
 * Supplies the fragment's arguments on demand, throwing IllegalStateException if the fragment has
 * none.
 */
package app.auth.register

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(val fragment: Fragment) : () -> Bundle {
    public override fun invoke(): Bundle =
        fragment.getArguments() ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
}
