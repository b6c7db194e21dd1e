/*
 * Approves one user's join request, then refreshes the masa and pushes each step's outcome into
 * the view model's observable state. A flow runs both network calls on the IO dispatcher. It emits
 * a loading marker first, then either the refreshed data or the first error. The collector runs in
 * the calling coroutine's context and updates the attendee rows, page counts, analytics and error
 * text.
 */
package app.pendingapproval

import androidx.core.os.bundleOf
import app.api.NetworkResult
import app.ui.userlist.PageState
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalResponseModel
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import app.dates.parseDate
import com.dralerex.wellemex.ui.userlist.ProgressLocations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun CoroutineScope.approve(
    viewModel: PendingApprovalViewModel,
    userId: String,
) {
    val repository = viewModel.pendingApprovalRepository
    val masaId = viewModel.mMasaId
    // The second call runs only if the first succeeded. A result that is neither success nor error
    // is never emitted, so the collector then sees only the loading marker.
    flow<NetworkResult<PendingApprovalResponseModel>> {
        // Emit loading state
        emit(NetworkResult.EmptyResult)
        // 1 - Approve the join
        val body = JSONObject().apply {
            put("userId", userId)
            put("masaId", masaId)
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val response1 = repository.apiCall {
            repository.api.approveJoinRequest(body)
        }
        if (response1 is NetworkResult.SuccessResult) {
            // 2 - Fetch the updated masa details
            val response2 = repository.apiCall {
                // Only the masa part of this response is read below, so just page 1 with a limit
                // of 1 is requested.
                repository.api.masasUserParticipates(
                    id = masaId,
                    page = 1,
                    limit = 1
                )
            }
            if (response2 is NetworkResult.SuccessResult) {
                emit(NetworkResult.SuccessResult(response2.data))
            } else if (response2 is NetworkResult.ErrorResult) {
                emit(response2)
            }
        } else if (response1 is NetworkResult.ErrorResult) {
            emit(response1)
        }
    }.flowOn(Dispatchers.IO)
        .collect {
            when (it) {
                is NetworkResult.SuccessResult -> {
                    val response = it.data
                    // The analytics event is logged only when the start date parses. A null from
                    // parseDate skips the event, but the state updates below still run.
                    val masaDate = parseDate(response.masa.start)
                    if (masaDate != null) {
                        val loc = Locale.forLanguageTag("tr")
                        // Uses Turkish month names: day, full month name, then the four-digit
                        // year.
                        val formatter = SimpleDateFormat("dd MMMM, yyyy", loc)
                        val customParameters = bundleOf(
                            "item_name" to response.masa.title,
                            "item_id" to response.masa.id,
                            "date" to formatter.format(masaDate)
                        )
                        viewModel.masaAnalytics.logEvent(
                            params = customParameters,
                            "event_details_view_confirm_join"
                        )
                    }
                    viewModel.mutableState.value = PageState(
                        eventId = viewModel.mMasaId,
                        pendings = response.masa.pendingAttendeeCount,
                        quota = response.masa.quota,
                        approved = response.masa.approvedAttendeeCount
                    )
                    // Rows stay enabled unless the masa is explicitly non-public, has a quota and
                    // has no tickets left. A null isPublic keeps rows enabled, and a null
                    // remainingTickets counts as zero. For example, isPublic false, quota 10 and
                    // remainingTickets null disable every remaining row.
                    val enabled =
                        if (response.masa.isPublic == false && response.masa.quota != null) {
                            (response.masa.remainingTickets ?: 0) != 0
                        } else {
                            true
                        }
                    viewModel.mutableMasa.value = NetworkResult.SuccessResult(response.masa)
                    val currentAttendees = viewModel.attendees
                    // Drops every entry whose realId matches the approved user before the list is
                    // republished.
                    currentAttendees.removeAll { attendee -> attendee.user.realId == userId }
                    currentAttendees.forEach { attendee ->
                        attendee.isEnable = enabled
                    }
                    viewModel.mutableItems.value = NetworkResult.SuccessResult(currentAttendees)
                }

                is NetworkResult.ErrorResult -> {
                    val currentAttendees = viewModel.attendees
                    // Only the first matching row is reset, clearing the APPROVE progress marker
                    // set during loading.
                    val item = currentAttendees.firstOrNull { attendee -> attendee.user.realId == userId }
                    item?.apply {
                        inProgress = null
                    }
                    viewModel.mutableItems.value = NetworkResult.SuccessResult(currentAttendees)
                    // The server's error detail goes to mutableQuery after the list is
                    // republished.
                    viewModel.mutableQuery.value = it.errorResponse.detail
                }

                is NetworkResult.EmptyResult -> {
                    // We're here because we're in loading state
                    val currentAttendees = viewModel.attendees
                    val item = currentAttendees.firstOrNull { attendee -> attendee.user.realId == userId }
                    item?.apply {
                        // Marks the row as approving while the calls run. The success branch later
                        // removes the row, and the error branch resets this to null.
                        inProgress = ProgressLocations.APPROVE
                    }
                    viewModel.mutableItems.value = NetworkResult.SuccessResult(currentAttendees)
                }
                else -> {}
            }
        }
}
