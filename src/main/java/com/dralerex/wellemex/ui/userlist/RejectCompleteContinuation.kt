/*
 * Applies a finished rejection to the list. The first user whose realId matches the result's
 * userId gets new page counts, is marked rejected and no longer in progress, and the item state is
 * refreshed. If no user matches, nothing changes.
 */
package com.dralerex.wellemex.ui.userlist

import app.model.ProfileEventRejectResult
import app.ui.userlist.PageState

suspend fun UserListViewModel.rejectComplete(dataResult: ProfileEventRejectResult) {
    users
        .firstOrNull {
            it.realId == dataResult.userId
        }?.let {
            pageState = PageState(
                eventId = currentFilter,
                pendings = dataResult.masaPending,
                quota = dataResult.masaCapacity,
                approved = dataResult.masaApproved
            )
            applyUserItem(it) {
                isRejected = true
                inProgressReject = false
            }
            updateItemsState()
        }
}
