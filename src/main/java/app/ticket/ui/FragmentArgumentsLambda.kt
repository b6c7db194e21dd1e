/*
 * Supplies a fragment's arguments bundle on demand, and throws IllegalStateException when the
 * fragment has none.
 */
package app.ticket.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentArgumentsLambda(

    @JvmField val fragment: Fragment

) : Lambda<Bundle>(0),

    () -> Bundle {

    override fun invoke(): Bundle {

        return fragment.arguments

            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
