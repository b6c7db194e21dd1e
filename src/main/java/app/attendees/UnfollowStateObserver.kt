/*
 * Handles an unfollow request for one attendee row. Each state updates that attendee's model in
 * place and rebinds the row at the position captured at tap time. While the request runs, the row
 * shows progress instead of the button. On success the attendee is marked not followed, and the
 * follower count is refreshed when the response has one. On failure loading is cleared, and the
 * viewer is sent to login if signed out or shown the error otherwise.
 */
package app.attendees

import app.api.NetworkResult
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeFollowResponseModel
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel

class UnfollowStateObserver(
    private val attendee: AttendeeModel,
    private val adapter: AttendeeAdapter,
    private val position: Int,
    private val fragment: ParticipantsDialogFragment,
) : Function1<NetworkResult<*>, Unit>
{
    override fun invoke(networkResult: NetworkResult<*>)
    {
        when (networkResult)
        {
            is NetworkResult.EmptyResult, is NetworkResult.Loading ->
            {
                attendee.loading = true
                adapter.notifyItemChanged(position)
            }

            is NetworkResult.SuccessResult<*> ->
            {
                attendee.loading = false
                // 0 makes the next bind show the follow style and text.
                attendee.isFollowing = 0
                with(
                    (networkResult.data as AttendeeFollowResponseModel).followers
                ) {
                    if (this != null)
                    {
                        attendee.followers = this.toInt()
                    }
                }
                adapter.notifyItemChanged(position)
            }

            is NetworkResult.ErrorResult ->
            {
                attendee.loading = false
                adapter.notifyItemChanged(position)
                if (!fragment.mAuthentication.isLoggedIn())
                {
                    fragment.requireActivity().supportFragmentManager.let {
                        LoginDialogFragment().show(
                            it, null
                        )
                    }
                    // The login dialog sits on the activity's fragment manager, so closing this
                    // sheet does not remove it.
                    fragment.dismiss()
                }
                else
                {
                    DialogHelper.showSimpleErrorDialog(
                        fragment.requireContext(), networkResult.errorResponse.message
                    )
                }
            }
        }
    }
}
