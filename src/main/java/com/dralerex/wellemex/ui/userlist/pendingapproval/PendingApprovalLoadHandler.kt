/*
 * Handles the result of rejecting a pending attendee by editing the shared
 * PendingApprovalViewModel: it removes that user from the view model's attendee list, republishes
 * the list, and replaces the page state with the counts carried by the result.
 */
package com.dralerex.wellemex.ui.userlist.pendingapproval

import app.api.NetworkResult
import app.model.ProfileEventRejectResult
import app.ui.userlist.PageState

// Drops a rejected attendee from the list and refreshes the masa state
class PendingApprovalLoadHandler(
    private val viewModelRef: Lazy<PendingApprovalViewModel>
) :

    (ProfileEventRejectResult) -> Unit {
    override fun invoke(result: ProfileEventRejectResult) {
        val viewModel = viewModelRef.value
        val myAttendees = viewModel.attendees
        // Mutates the view model's own list in place, so pages appended later by loadNextPage keep
        // this removal.
        myAttendees.removeAll {
            it.user.realId == result.userId
        }
        viewModel.mutableItems.value = NetworkResult.SuccessResult(myAttendees)

        // set masa
        result.masa?.let { viewModel.mutableMasa.value = NetworkResult.SuccessResult(it) }

        // set up masa info view
        viewModel.mutableState.value = PageState(
            eventId = viewModel.mMasaId,
            pendings = result.masaPending,
            approved = result.masaApproved,
            quota = result.masaCapacity
        )
    }
}
