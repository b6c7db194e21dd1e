package com.dralerex.wellemex.ui.userlist

import app.model.ProfileEventRejectResult
import app.ui.userlist.PageState

/**
 * Does nothing if no loaded user has this userId. pageState then keeps its old counts.
 */
suspend fun UserListViewModel.rejectComplete(dataResult: ProfileEventRejectResult) {
    users
        .firstOrNull {
            it.realId == dataResult.userId
        }?.let {
            pageState = PageState(
                currentMasaId = currentFilter,
                numberOfPending = dataResult.masaPending,
                maxNumberOfAttendees = dataResult.masaCapacity,
                numberOfAttendees = dataResult.masaApproved
            )
            // rejected and pending change together.
            UserListViewModel.applyUserItem(this, it) {
                rejected = true
                pending = false
            }
            updateItemsState()
        }
}
