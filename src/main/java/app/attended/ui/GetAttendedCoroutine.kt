package app.attended.ui

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of the attended request: emits the loading state first, then the result of the API call.
 */
internal class GetAttendedCoroutine(
    private val repository: AttendedRepository,
    private val userId: String,
    private val pageSize: Int,
    private val filters: List<String>
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // EmptyResult goes out before the call so collectors can show loading. The call's outcome,
        // success or error, is emitted after it.
        collector.emit(NetworkResult.EmptyResult)
        val result = repository.safeCall {
            repository.api.getUserAttended(userId, pageSize, filters)
        }
        collector.emit(result)
    }
}
