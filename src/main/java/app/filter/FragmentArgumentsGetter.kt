/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException with the fragment's
 * description when none were set.
 */
package app.filter

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsGetter(
    val fragment: Fragment
) : kotlin.jvm.functions.Function0<Bundle> {
    override fun invoke(): Bundle =
        fragment.getArguments()
            ?: throw IllegalStateException(
                "Fragment $fragment has null arguments"
            )
}
