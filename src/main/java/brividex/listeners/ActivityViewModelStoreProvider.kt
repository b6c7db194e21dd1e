/*
 * Returns the hosting activity's ViewModelStore, so view models obtained through it are scoped to
 * the activity rather than the fragment.
 */
package brividex.listeners

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val fragment2 = fragment
        val requireActivity: ComponentActivity = fragment2.requireActivity()
        return requireActivity.viewModelStore
    }
}
