/*
 * Reports a pending-approval click on a created event to the fragment's view model as
 * PendingApprovalClicked, which emits navigation only when the event has an id.
 */
package com.dralerex.wellemex.ui.profile.created

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel

class PendingApprovalClickHandler(private val fragment: ProfileCreatedEventsFragment) :
    Function1<ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent, Unit> {
    override fun invoke(value: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) {
        fragment.getViewModel().onSuccess(ProfileCreatedAction.PendingApprovalClicked(value))

    }
}
