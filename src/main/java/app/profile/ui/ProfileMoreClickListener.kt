/*
 * Builds and shows the profile options dialog from the fragment's current user id and follow
 * state, and wires the dialog's three callbacks back to the fragment.
 */
package app.profile.ui

import android.os.Bundle
import android.view.View
import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayRefreshAction
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayRetryAction

/**
 * Action 0 opens the more dialog. Any other value sends Kind.Load (reload) to the view model.
 */
class ProfileMoreClickListener(
    private val fragment: ProfileDisplayFragment, private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {

                val userId = fragment.userId
                // Follow state comes from the latest state value; a missing state or profile
                // counts as not followed.
                val followed = fragment.viewModel.state.value?.profile?.isFollowed


                val bundle = Bundle()
                bundle.putString("USER_ID_EXTRA_KEY", userId)
                bundle.putBoolean("URL_EXTRA_KEY", followed ?: false)

                val fragment1 = ProfileMoreDialogFragment()
                fragment1.arguments = bundle
                // The callbacks are set as properties, not as arguments, so only this dialog
                // instance holds them.
                fragment1.onComplain = ProfileDisplayRetryAction(fragment)
                fragment1.onShare = ProfileDisplayRefreshAction(fragment)
                fragment1.onRemoveFollower = FetchUserIdLambda(fragment)

                // Shown on the child fragment manager, so the dialog belongs to this fragment.
                fragment1.show(fragment.childFragmentManager, "ProfileDisplayMoreDialogFragment")
            }
            else -> fragment.viewModel.onSuccess(Kind.Load)
        }
    }
}
