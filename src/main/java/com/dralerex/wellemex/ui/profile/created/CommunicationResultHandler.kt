/*
 * Forwards a non-null PageState from the shared CommunicationViewModel result to the
 * created-events view model as EventUpdated, then clears that result.
 */
package com.dralerex.wellemex.ui.profile.created

import com.dralerex.wellemex.ui.common.CommunicationViewModel
import app.ui.userlist.PageState

class CommunicationResultHandler(private val fragment: ProfileCreatedEventsFragment, private val communicationViewModel: Lazy<CommunicationViewModel>) : Function1<PageState?, Unit> {
    override fun invoke(value: PageState?) {

        when (value) {
            // Null returns before the clear below, so the null that the clear writes back into
            // result is ignored rather than cleared again.
            null -> return
            else -> {

                fragment.getViewModel().onSuccess(ProfileCreatedAction.EventUpdated(value))

            }
        }
        // clear the delivered result so it is handled only once
        communicationViewModel.value.result.value = null
    }
}
