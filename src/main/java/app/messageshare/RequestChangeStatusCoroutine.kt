package app.messageshare

import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts a JSON body of masaId, userId and canWrite, where approve maps to canWrite.
 */
internal suspend fun MessageShareViewModel.requestChangeStatus(userId: String, approve: Boolean) {
    flow {
        emit(NetworkResult.EmptyResult)
        val json = JSONObject().apply {
            // The masaId field carries the current searchQuery.
            put("masaId", searchQuery)
            put("userId", userId)
            put("canWrite", approve)
        }
        val requestBody = json.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        emit(
            repo.apiCall {
                repo.api.setMasaUserPermission(requestBody)
            }
        )
    }.flowOn(Dispatchers.IO)
        .collect {
        when (it) {
            is NetworkResult.SuccessResult -> {
                // A success sets loadingState to true, a failure to false; either reloads the list,
                // so the rows show what the server holds. EmptyResult is ignored here.
                loadingState.value = true
            }
            is NetworkResult.ErrorResult -> loadingState.value = false
            else -> Unit
        }
    }
}
