package com.dralerex.wellemex.ui.profile.tickets

import app.profile.tickets.ResultFetchContinuation
import app.api.MasaApi
import app.api.NetworkResult
import app.api.PagingNetworkResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TicketPagingSource(
    val repository: MasaApi,
) : PagingNetworkResource<ProfileTicketResponseModel.Ticket>() {
    override fun requestType(): Int = 1

    override suspend fun fetchPage(
        key: Int,
        currentItems: List<ProfileTicketResponseModel.Ticket>,
        limit: Int,
    ): NetworkResult<List<ProfileTicketResponseModel.Ticket>> =
        withContext(Dispatchers.IO) {
            ResultFetchContinuation(
                repository = repository,
                key = key,
                currentSize = limit,
            ).invoke()
        }

    /**
     * Page keys start at 1, not 0.
     */
    override fun firstPage(): Int {
        return 1
    }

    /**
     * Requests 20 tickets per page.
     */
    override fun pageSize(): Int {
        return 20
    }

    override fun getKey(item: ProfileTicketResponseModel.Ticket): String {
        // Tickets with a null correlationId fall back to hashCode, so equal tickets without an id
        // share one key.
        return item.correlationId ?: item.hashCode().toString()
    }
}
