/*
 * Emits a loading marker, then the result of one paged participation request for a masa, so a flow
 * builder can use this as a single step.
 */
package app.pendingapproval

import app.api.NetworkResult
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalResponseModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetworkResult<PendingApprovalResponseModel>>.fetchPendingApproval(
    repository: PendingApprovalRepositoryHolder,
    masaId: String,
    pageNumber: Int,
    pageSize: Int,
) {
    emit(NetworkResult.EmptyResult)
    emit(
        repository.apiCall {
            repository.api.masasUserParticipates(masaId, pageNumber, pageSize)
        }
    )
}
