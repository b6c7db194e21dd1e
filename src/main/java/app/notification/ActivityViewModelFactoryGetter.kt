/*
 * Supplies the host activity's default view-model factory when invoked; requireActivity throws if
 * the fragment is not attached.
 */
package app.notification

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        var activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
