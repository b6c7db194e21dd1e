/*
 * Tracks one follow request for one attendee row and keeps that attendee's model in step,
 * rebinding the row at the captured position after each change. While loading, the row's flag
 * makes the holder swap the button for a progress view. Success marks the attendee as followed and
 * takes the new follower count. Failure clears loading, then either sends a logged-out viewer to
 * the login dialog or shows the error message.
 */
package app.attendees

import app.api.NetworkResult
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeFollowResponseModel
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel

class FollowStateObserver(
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
                attendee.isFollowing = 1
                with(
                    (networkResult.data as AttendeeFollowResponseModel).followers
                ) {
                    if (this != null)
                    {
                        // When the response has no count, the old count stays.
                        attendee.followers = this.toInt()
                    }
                }
                adapter.notifyItemChanged(position)
            }

            is NetworkResult.ErrorResult ->
            {
                attendee.loading = false
                adapter.notifyItemChanged(position)
                // A failure while logged out is treated as needing login: the login dialog opens
                // on the activity and this sheet closes.
                if (!fragment.mAuthentication.isLoggedIn())
                {
                    fragment.requireActivity().supportFragmentManager.let {
                        LoginDialogFragment().show(
                            it, null
                        )
                    }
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
