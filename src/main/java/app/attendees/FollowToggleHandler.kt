package app.attendees

import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel

class FollowToggleHandler(
    private val fragment: ParticipantsDialogFragment,
    private val adapter: AttendeeAdapter,
) : Function3<Int, Boolean, AttendeeModel, Unit>
{
    /**
     * follow is the row's current state: false sends a follow request, true an unfollow. Every
     * click adds a new observer bound to the view lifecycle.
     */
    override fun invoke(
        position: Int, follow: Boolean, attendee: AttendeeModel
    )
    {
        with(fragment) {
            with(adapter) {
                if (!follow)
                {
                    viewModel.follow(attendee.userId).observe(
                        viewLifecycleOwner, ParticipantsDialogFragment.FunctionObserverAdapter(
                            FollowStateObserver(
                                attendee, adapter, position, fragment
                            )
                        )
                    )
                }
                else
                {
                    viewModel.unfollow(attendee.userId).observe(
                        viewLifecycleOwner, ParticipantsDialogFragment.FunctionObserverAdapter(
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
