package app.attended.ui

import app.api.NetworkResult
import attended.AttendedRepository
import com.dralerex.wellemex.ui.profile.display.attended.AttendedResponseModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of the attended request: emits the loading state first, then the result of the API call.
 */
internal class GetAttendedCoroutine(
    private val repository: AttendedRepository,
    private val userId: String,
    private val pageSize: Int,
    private val nextRecord: List<String>?
) : suspend (FlowCollector<NetworkResult<AttendedResponseModel>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<NetworkResult<AttendedResponseModel>>) {
        // EmptyResult goes out before the call so collectors can show loading. The call's outcome,
        // success or error, is emitted after it.
        collector.emit(NetworkResult.EmptyResult)
        val result = repository.apiCall {
            repository.api.userAttended(userId, pageSize, nextRecord)
        }
        collector.emit(result)
    }
}
