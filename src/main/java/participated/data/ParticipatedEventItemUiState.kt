/*
 * Wraps one event for the list and derives whether its comment has text or a rating.
 */
package participated.data

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent

data class ParticipatedEventItemUiState(
    val event: ParticipatedOrCreatedEvent,
) {
    /**
     * A null comment or blank text gives false.
     */
    val hasDescription: Boolean get() = !event.comment?.description.isNullOrBlank()
    val hasRating: Boolean get() = event.comment?.rating != null
}
