/*
 * Turns a click on a created event's participants into a ParticipantsClicked action on the
 * fragment's view model, which then decides whether to navigate.
 */
package com.dralerex.wellemex.ui.profile.created

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel

class ParticipantsClickHandler (
    private val fragment: ProfileCreatedEventsFragment,

    ) :
    Function1<ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent, Unit>{
    override fun invoke(value: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) {


        fragment.getViewModel().onSuccess(ProfileCreatedAction.ParticipantsClicked(value))

        }
    }
