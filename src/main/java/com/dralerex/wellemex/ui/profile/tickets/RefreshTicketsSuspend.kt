/*
 * Fetches a fresh ticket list from the repository and sends either the mapped tickets or the empty
 * state to the view model.
 */
package com.dralerex.wellemex.ui.profile.tickets

import app.api.NetworkResult

suspend fun refreshTickets(model: ProfileTicketsViewModel) {
    when (val result = model.repository.getRefresh()) {
        is NetworkResult.SuccessResult -> {
            val payload = result.data
            val incoming = payload.allItems
            // hasMore changes only when tickets arrive; an empty list leaves it unchanged. Error,
            // empty and loading results do nothing, so the current list stays on screen.
            if (incoming.isNotEmpty()) {
                model.hasMore = payload.hasMore
                model.showTickets(with(model) { incoming.mapToItems() })
                return
            }
            model.showEmptyState()
        }
        is NetworkResult.ErrorResult, is NetworkResult.EmptyResult, NetworkResult.Loading -> {}
    }
}
