/*
 * Merges a PageState result into the cached event whose id equals its masaId, then re-renders the
 * list. Null fields in the result keep the event's values, and a null result or no match changes
 * nothing.
 */
package app.profile.created

import app.ui.userlist.PageState
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsViewModel

// Applies updated quota and attendee counts to the matching event
class ProfileCreatedEventsPendingUpdater(
    private val pendingResult: PageState?,
    private val viewModel: ProfileCreatedEventsViewModel
) {
    operator fun invoke() {
        pendingResult ?: return
        val position = viewModel.items.indexOfFirst { it.id == pendingResult.masaId }
        if (position == -1) return
        val item = viewModel.items[position]
        // An event with no attendees object stays without one.
        val attendees = item.attendees?.run {
            copy(
                pendings = pendingResult.pendingAttendeeCount ?: pendings,
                approved = pendingResult.approvedAttendeeCount ?: approved
            )
        }
        viewModel.items[position] = item.copy(quota = pendingResult.quota ?: item.quota, attendees = attendees)
        viewModel.updateItems(viewModel.items.map(::CreatedEventItemUiState))
    }
}
