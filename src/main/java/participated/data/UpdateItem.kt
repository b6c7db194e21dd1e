/*
 * Replaces the eventList entry whose id matches the given event, such as an edited copy from
 * editComment, then republishes the list through loadEvents.
 */
package participated.data

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import com.dralerex.wellemex.ui.profile.participated.PartipicatedEventsViewModel

suspend fun PartipicatedEventsViewModel.updateItem(composableEvent: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) {
	val index = eventList.indexOfFirst { it.id == composableEvent.id }
	eventList[index] = composableEvent
	this.loadEvents()
}
