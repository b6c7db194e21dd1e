/*
 * Supplies the host activity's default view-model creation extras when invoked, so a fragment can
 * build activity-scoped view models.
 */
package app.notification

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetter(val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var activity = fragment.requireActivity()
        return activity.defaultViewModelCreationExtras
    }
}
