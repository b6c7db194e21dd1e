/*
 * Emits EmptyResult first and then the result of the repository's meeting-apps call wrapped by
 * apiCall, so collectors see a placeholder before the response.
 */
package app.ui.masa

import app.api.NetworkResult
import com.dralerex.wellemex.ui.brividex.createmasaone.model.MeetingAppModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetworkResult<List<MeetingAppModel>>>.fetchMeetingApps(repository: BriviDexOneRepository) {
    this.emit(NetworkResult.EmptyResult)

    val apiResponse = repository.apiCall { repository.delegate.getMeetingApps() }

    this.emit(apiResponse)
}
