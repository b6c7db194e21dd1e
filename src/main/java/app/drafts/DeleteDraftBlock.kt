/*
 * A single step for a flow builder: run suspends through both emissions, and the second value is
 * whatever repository.apiCall wraps around deleteDraftMasa(draftId), sent only after the request
 * ends.
 */
package app.drafts

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import repository.DraftsRepository

/**
 * Deletes one draft masa; the collector receives EmptyResult, then the result of the call (true
 * once the draft is gone).
 */
class DeleteDraftBlock(
    private val repository: DraftsRepository,
    private val draftId: String
) {
    suspend fun run(collector: FlowCollector<NetworkResult<Boolean>>) {
        collector.emit(NetworkResult.EmptyResult)
        collector.emit(repository.apiCall { repository.api.deleteDraftMasa(draftId) })
    }
}
