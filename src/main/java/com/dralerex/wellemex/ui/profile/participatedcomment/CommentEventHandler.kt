/*
 * Turns events from the comment fragment into UI work. RatingChanged shows a dialog through
 * showDialog with the comment view model, while EventLoaded passes the loaded event to the parent
 * list's view model as EventSelected and then closes the comment fragment.
 */
package com.dralerex.wellemex.ui.profile.participatedcomment

import app.deeplink.showDialog
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsAction
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment

class CommentEventHandler(private val owner: ParticipatedEventCommentFragment) :
    Function1<ParticipatedEventCommentEvent, Unit> {

    override fun invoke(event: ParticipatedEventCommentEvent) {
        when (event) {
            is ParticipatedEventCommentEvent.RatingChanged -> owner.showDialog(
                owner.viewModel, event.rating
            )

            is ParticipatedEventCommentEvent.EventLoaded -> {

                (owner.parentFragment as? ParticipatedEventsFragment)
                    ?.viewModel
                    ?.onSuccess(ParticipatedEventsAction.EventSelected(event.event))

                // Dismissal happens even when the parent is not a ParticipatedEventsFragment. In
                // that case the safe-call chain above skips forwarding.
                owner.dismiss()
            }
        }

    }
}
