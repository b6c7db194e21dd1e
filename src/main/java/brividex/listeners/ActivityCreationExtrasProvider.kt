/*
 * Gives the default view-model creation extras of the activity that hosts the fragment, read anew
 * on each call; requireActivity throws if the fragment is not attached.
 */
package brividex.listeners

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val fragment2 = fragment
        val requireActivity: ComponentActivity = fragment2.requireActivity()
        return requireActivity.defaultViewModelCreationExtras
    }
}
