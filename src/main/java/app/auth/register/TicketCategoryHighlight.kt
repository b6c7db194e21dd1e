/*
 * Extension that applies the selected-ticket styling again from any row's view holder.
 */
package app.auth.register

import app.masa.detail.TicketCategoryAdapter

/**
 * Highlights the card of the adapter's selected ticket (stroke and checked radio button), the way
 * the adapter does on bind. Nothing happens when the selected ticket has no bound row.
 */
internal fun TicketCategoryAdapter.TicketCategoryViewHolder.highlightSelected() {
    val adapter = bindingAdapter as TicketCategoryAdapter
    // Looks the selected row up in the adapter's holder map, so it may style a row other than this
    // one.
    adapter.viewHolders[adapter.selectedTicketId]?.run {
        cardView.strokeWidth = 3
        rbTicketSelect.isChecked = true
    }
}
