/*
 * Fits the created-events endpoint into PagingNetworkResource: pages of 10 starting at page 0,
 * each fetched through MasaApi.profileCreated on the IO dispatcher and wrapped by apiCall into a
 * NetworkResult.
 */
package app.profile.created

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.MasaApi
import app.api.NetworkResult
import app.api.PagingNetworkResource

class ProfileCreatedEventsPagingSource(
    private val service: MasaApi
) : PagingNetworkResource<ParticipatedOrCreatedEventResponseModel, ParticipatedOrCreatedEvent>() {

    /**
     * Events without an id fall back to their hash code, so every item still gets a key.
     */
    override fun getItemKey(item: ParticipatedOrCreatedEvent): String = item.id ?: item.hashCode().toString()

    override fun pageSize(): Int = 10

    override fun firstPage(): Int = 0

    override fun requestType(): Int = 2

    override suspend fun fetchPage(page: Int, ids: List<String>?, pageSize: Int): NetworkResult<ParticipatedOrCreatedEventResponseModel> =
        withContext(Dispatchers.IO) {
            // Only pageSize and ids are sent; the page number is not.
            apiCall { service.profileCreated(pageSize, ids) }
        }
}
