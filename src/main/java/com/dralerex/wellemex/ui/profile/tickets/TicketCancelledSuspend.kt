/*
 * Marks one ticket as cancelled in the view model's current list and shows the list again.
 */
package com.dralerex.wellemex.ui.profile.tickets

fun ticketCancelled(model: ProfileTicketsViewModel, correlationId: String) {
    val existing = model.ticketItems
    val updated = ArrayList<ProfileTicketResponseModel.Ticket>(existing.size)
    for (entry in existing) {
        // Every entry whose correlationId matches is changed and order is kept; if nothing
        // matches, the same list is still shown again.
        val replaced = if (entry.correlationId == correlationId) {
            entry.copy(currentStatus = "Cancelled")
        } else {
            entry
        }
        updated.add(replaced)
    }
    model.showTickets(with(model) { updated.mapToItems() })
}
