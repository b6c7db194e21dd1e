/*
 * Shows a new DraftsDialogFragment, with no tag, on the fragment's child fragment manager each
 * time it is invoked.
 */
package app.profile.created

import app.drafts.DraftsDialogFragment
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment

class BriviDexDialogAction(val fragment: ProfileCreatedEventsFragment):
    () -> Unit {
    override fun invoke() {
        DraftsDialogFragment().show(fragment.childFragmentManager, null)
    }
}
