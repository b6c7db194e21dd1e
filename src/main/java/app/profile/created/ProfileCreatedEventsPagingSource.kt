package app.profile.created

import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiService
import app.api.NetworkResult
import app.api.PagingNetworkResource
import app.api.PagingResult

class ProfileCreatedEventsPagingSource(
    private val service: ApiService
) : PagingNetworkResource<ParticipatedOrCreatedEvent>() {

    /**
     * Items without an id fall back to their hash code, so every item still gets a key.
     */
    override fun getItemKey(item: ParticipatedOrCreatedEvent): String = item.id ?: item.hashCode().toString()

    override fun pageSize(): Int = 10

    override fun firstPage(): Int = 0

    override fun requestType(): Int = 2

    override suspend fun fetchPage(page: Int, ids: List<String>, pageSize: Int): NetworkResult<PagingResult<ParticipatedOrCreatedEvent>> =
        withContext(Dispatchers.IO) {
            apiCall { service.getProfileCreated(pageSize, ids) }
        }
}
