/*
 * Actions the created-events screen sends to its view model's onSuccess: two item clicks carrying
 * the clicked event, and EventUpdated carrying a returned PageState.
 */
package com.dralerex.wellemex.ui.profile.created

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import app.wellemex.common.Kind
import app.ui.userlist.PageState

sealed class ProfileCreatedAction(): Kind(null) {
    class  ParticipantsClicked(val event: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) : ProfileCreatedAction()
    class  PendingApprovalClicked(val event: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) : ProfileCreatedAction()
    class EventUpdated(val response: PageState?) : ProfileCreatedAction()

}
