/*
 * Sealed set of one-off events for the participated-event comment screen: the event returned after
 * a save, or a changed rating.
 */
package com.dralerex.wellemex.ui.profile.participatedcomment

import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent

sealed class ParticipatedEventCommentEvent {
    class EventLoaded(val event: ParticipatedOrCreatedEvent) : ParticipatedEventCommentEvent()
    class RatingChanged(val rating: MessageUiState?) : ParticipatedEventCommentEvent()
}
