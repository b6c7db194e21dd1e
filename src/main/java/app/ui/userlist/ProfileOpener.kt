/*
 * Callback that opens the profile display activity from the fragment for the given user, passing
 * realId or an empty string.
 */
package app.ui.userlist

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel

class ProfileOpener(private val fragment: UserListFragment): (MasaUserResponseModel) -> Unit {
    override fun invoke(user: MasaUserResponseModel) {
        fragment.startActivity(
            ProfileDisplayActivity.IntentFactory.createIntent(
                fragment.requireContext(),
                user.realId ?: ""
            )
        )
    }
}
