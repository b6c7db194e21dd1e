/*
 * Supplies a fragment's arguments Bundle on demand as a function and throws IllegalStateException
 * when the fragment has none.
 */
package app.auth.register

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider2(val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
