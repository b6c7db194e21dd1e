/*
 * One listener class serves two profile buttons, picking its action from the index given at
 * construction.
 */
package app.profile.async

import android.view.View
import app.drafts.DraftsDialogFragment
import com.dralerex.wellemex.ui.profile.main.ProfileFragment

class ProfileOnClickListener(fragment: ProfileFragment, index: Int) : View.OnClickListener {
    val fragment: ProfileFragment
    val index: Int

    init {
        this.fragment = fragment
        this.index = index
    }

    override fun onClick(view: View) {
        // Index 0 opens the more-options dialog with the current user id, null when the state or
        // its id is null; any other index opens the drafts dialog.
        when (index) {
            0 -> {
                val profileId =
                    (fragment.viewModel.state.value as ProfileMainUiState?)?.userId
                ProfileMoreDialog(profileId).show(
                    fragment.childFragmentManager,
                    "ProfileMore"
                )
            }

            else -> DraftsDialogFragment().show(fragment.childFragmentManager, null)

        }
    }
}
