/*
 * Reacts to each state of an unfollow request by swapping the follow button with its progress
 * indicator. Loading and empty states show only the spinner. Success restores the button, clears
 * the moderator's following flag in the shared model and asks the activity to redraw the follow
 * state. An error restores the button and shows the server message or, for a logged-out user, the
 * login dialog.
 */
package app.masa.detail

import android.view.View
import app.api.NetworkResult
import app.binding.MasaDetailBinding
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import app.dialog.DialogHelper

class UnfollowResultObserver (
    private val activity: MasaDetailActivity,
    private val binding: MasaDetailBinding,
    private val masaDetail: MasaDetailResponseModel
) : (NetworkResult<Any?>) -> Unit {

    override fun invoke(response: NetworkResult<Any?>) {
        when(response) {
            is NetworkResult.EmptyResult, is NetworkResult.Loading -> {
                binding.buttonFollow.visibility = View.INVISIBLE
                binding.progressIndicatorFollow.visibility = View.VISIBLE
            }
            is NetworkResult.SuccessResult -> {
                binding.buttonFollow.visibility = View.VISIBLE
                binding.progressIndicatorFollow.visibility = View.INVISIBLE
                // Null still reads as not following, because FollowClickListener checks only for
                // 1, so the next tap on the button sends a follow request.
                masaDetail.moderator.isFollowing = null
                activity.setFollowState(masaDetail.moderator)
            }
            is NetworkResult.ErrorResult -> {
                // Either user gets the button back; a logged-in user sees the server message and a
                // logged-out user the login dialog.
                if (activity.authentication.isLoggedIn()) {
                    binding.buttonFollow.visibility = View.VISIBLE
                    binding.progressIndicatorFollow.visibility = View.INVISIBLE
                    DialogHelper.showSimpleErrorDialog(activity, errorMessage = response.errorResponse.message)
                } else {
                    binding.buttonFollow.visibility = View.VISIBLE
                    binding.progressIndicatorFollow.visibility = View.INVISIBLE
                    LoginDialogFragment().show(activity.supportFragmentManager, null)
                }
            }
        }
    }

}
