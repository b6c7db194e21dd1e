/*
 * Opens a login dialog as a child of the profile fragment when invoked, with no tag, and sets its
 * result callback to a ProfileRetryAction built on that same fragment.
 */
package app.profile.async

import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.dralerex.wellemex.ui.profile.main.ProfileRetryAction

class LoginDialogLauncher(fragment: ProfileFragment) : Function0<Unit> {
    val fragment: ProfileFragment

    init {
        this.fragment = fragment
    }

    override fun invoke() {
        LoginDialogFragment().apply {
            resultCallback = ProfileRetryAction(fragment)
        }.show(fragment.childFragmentManager, null)
    }
}
