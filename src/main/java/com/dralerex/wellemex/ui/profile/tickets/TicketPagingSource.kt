/*
 * Loads tickets page by page from the API for the paging base class, and also fetches the detail
 * of a single ticket. fetchPage moves to the IO dispatcher and runs ResultFetchContinuation, with
 * this source as the repository, the page key and the limit. The base class is expected to call
 * firstPage, pageSize and getItemKey to drive paging and to identify items.
 */
package com.dralerex.wellemex.ui.profile.tickets

import app.profile.tickets.ResultFetchContinuation
import app.profile.tickets.TicketDetailFetchContinuation
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailResponseModel
import kotlinx.coroutines.coroutineScope
import app.api.MasaApi
import app.api.NetworkResult
import app.api.PagingNetworkResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TicketPagingSource(
    val api: MasaApi,
) : PagingNetworkResource<ProfileTicketResponseModel, ProfileTicketResponseModel.Ticket>() {
    override fun requestType(): Int = 1

    override suspend fun fetchPage(
        key: Int,
        currentItems: List<String>?,
        limit: Int,
    ): NetworkResult<ProfileTicketResponseModel> =
        withContext(Dispatchers.IO) {
            ResultFetchContinuation(
                repository = this@TicketPagingSource,
                page = key,
                limit = limit,
            ).invoke(this) as NetworkResult<ProfileTicketResponseModel>
        }

    /**
     * Pages are numbered from 1 and each one asks for 20 items, so the second request uses key 2.
     */
    override fun firstPage(): Int {
        return 1
    }

    override fun pageSize(): Int {
        return 20
    }

    override fun getItemKey(item: ProfileTicketResponseModel.Ticket): String {
        // A ticket without a correlationId is keyed by its hash code, so two equal tickets that
        // both lack an id get the same key.
        return item.correlationId ?: item.hashCode().toString()
    }

    /**
     * The detail of one ticket, for the ticket detail screen.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchTicketDetail(ticketId: String?): NetworkResult<TicketDetailResponseModel> =
        coroutineScope {
            // A null ticketId is passed on as an empty string; unlike fetchPage, this call stays
            // on the caller's dispatcher.
            TicketDetailFetchContinuation(this@TicketPagingSource, ticketId.orEmpty())
                .invoke(this) as NetworkResult<TicketDetailResponseModel>
        }
}
