/*
 * Gives the default view-model factory of the activity that hosts the fragment, read on each call;
 * requireActivity throws while the fragment has no activity.
 */
package brividex.listeners

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val fragment2 = fragment
        val requireActivity: ComponentActivity = fragment2.requireActivity()
        return requireActivity.defaultViewModelProviderFactory
    }
}
