/*
 * Sends the chat's canUserWrite flag as a JSON body to setMasaPermission, emitting Loading to the
 * collector first and then whatever repository.apiCall returns for that request.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ChangePermissionCoroutine(private val repository: SellaTraRepository, private val canUserWrite: Boolean, private val chatId: String) {
    suspend operator fun invoke(scope: FlowCollector<NetworkResult<Any?>?>) {
        scope.emit(NetworkResult.Loading)
        val jsonObject = JSONObject()
        jsonObject.put("canUserWrite", canUserWrite)
        // The body is a one-key object, for example {"canUserWrite":true}, sent as UTF-8 JSON.
        val requestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        scope.emit(repository.apiCall { repository.api.setMasaPermission(chatId, requestBody) })
    }
}
