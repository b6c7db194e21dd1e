/*
 * Handles a tap on an attendee row by starting the profile screen for that attendee's user id; the
 * row position is not used.
 */
package app.attendees

import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity

class ProfileOpener(private val fragment: ParticipantsDialogFragment) :
    Function2<Int, AttendeeModel, Unit>
{
    override fun invoke(position: Int, model: AttendeeModel)
    {
        fragment.startActivity(
            ProfileDisplayActivity.IntentFactory.createIntent(
                fragment.requireContext(), model.userId
            )
        )
    }
}
