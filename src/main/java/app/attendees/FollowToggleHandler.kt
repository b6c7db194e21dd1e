/*
 * Turns a follow-button tap into a follow or unfollow request. The flag says whether the attendee
 * is already followed. Each request's LiveData is observed, for the lifetime of the fragment's
 * view, by a state observer tied to that row and position.
 */
package app.attendees

import androidx.lifecycle.Observer
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel

class FollowToggleHandler(
    private val fragment: ParticipantsDialogFragment,
    private val adapter: AttendeeAdapter,
) : Function3<Int, Boolean, AttendeeModel, Unit>
{
    override fun invoke(
        position: Int, follow: Boolean, attendee: AttendeeModel
    )
    {
        with(fragment) {
            with(adapter) {
                // false means not yet followed, so this path follows.
                if (!follow)
                {
                    // Each tap adds a new observer to the LiveData this call returns.
                    viewModel.followUser(attendee.userId).observe(
                        viewLifecycleOwner, Observer(
                            FollowStateObserver(
                                attendee, adapter, position, fragment
                            )
                        )
                    )
                }
                else
                {
                    viewModel.unfollowUser(attendee.userId).observe(
                        viewLifecycleOwner, Observer(
                            UnfollowStateObserver(
                                attendee, adapter, position, fragment
                            )
                        )
                    )
                }
            }
        }
    }
}
