/*
 * Holds an immutable dialog snapshot. The edited fields stay null until the user changes them, and
 * then they override the event's saved comment.
 */
package app.comment

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel

data class ParticipatedEventCommentUiState(
    val event: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent? = null,
    val inProgress: Boolean = false,
    val editedRating: Int? = null,
    val editedComment: String? = null
)
