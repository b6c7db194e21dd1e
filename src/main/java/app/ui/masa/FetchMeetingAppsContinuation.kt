package app.ui.masa

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetworkResult<*>>.fetchMeetingApps(repository: BriviDexOneRepository) {
    // EmptyResult goes out first, so collectors see a reset state before the call result arrives.
    this.emit(NetworkResult.EmptyResult)

    val apiResponse = repository.safeApiCall { repository.delegate.getMeetingApps() }

    this.emit(apiResponse)
}
