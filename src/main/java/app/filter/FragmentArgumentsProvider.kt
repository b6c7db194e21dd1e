/*
 * Supplies the fragment's arguments on demand; a fragment without arguments makes the call throw
 * IllegalStateException.
 */
package app.filter

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    val fragment: Fragment
) : kotlin.jvm.functions.Function0<Bundle> {
    override fun invoke(): Bundle =
        fragment.getArguments() ?: throw java.lang.IllegalStateException(
            "Fragment $fragment has null arguments"
        )
}
