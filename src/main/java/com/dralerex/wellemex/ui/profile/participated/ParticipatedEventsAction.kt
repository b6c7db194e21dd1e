package com.dralerex.wellemex.ui.profile.participated

import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent

/**
 * Actions handled by PartipicatedEventsViewModel.onSuccess besides the plain Kind ones.
 */
sealed class ParticipatedEventsAction : Kind(null) {
    /**
     * An attended event came back changed (its rating or comment was saved); it replaces the row
     * with the same id.
     */
    class EventSelected(val selectedEvent: ParticipatedOrCreatedEvent) : ParticipatedEventsAction()
}
