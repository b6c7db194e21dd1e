/*
 * Opens the comment dialog for an event as a child of the participated-events fragment, passing
 * the event in its arguments under EXTRAS_EVENT.
 */
package participated.data

import androidx.core.os.bundleOf
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentFragment

class ShowParticipatedCommentDialog(
    private val fragment: ParticipatedEventsFragment
) : (ParticipatedOrCreatedEvent) -> Unit {

    override fun invoke(event: ParticipatedOrCreatedEvent) {
        with(fragment) {
            // This local name shadows the outer fragment, so inside the block it means the new
            // dialog.
            val fragment = ParticipatedEventCommentFragment().apply {
                arguments = bundleOf(
                    "EXTRAS_EVENT" to event
                )
            }
            childFragmentManager.run {
                fragment.show(this, "ParticipatedCommentDialogFragment")
            }
        }
    }

}
