/*
 * Wraps one created event as the item type the created-events adapter binds.
 */
package app.profile.created

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel

data class CreatedEventItemUiState(
    val event: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
)
