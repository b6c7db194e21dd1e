/*
 * Sends the isMuted flag for one chat to setMasaNotificationSettings as a JSON body, emitting
 * Loading to the collector before the apiCall result.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class MasaMuteCoroutine(private val repository: SellaTraRepository, private val isMuted: Boolean, private val chatId:String) {
    suspend operator fun invoke(scope: FlowCollector<NetworkResult<Any?>?>) {
        scope.emit(NetworkResult.Loading)
        val jsonObject = JSONObject()
        jsonObject.put("isMuted", isMuted)
        // The body is a one-key object, for example {"isMuted":false}, sent as UTF-8 JSON.
        val requestBody =
            jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        scope.emit(repository.apiCall { repository.api.setMasaNotificationSettings(chatId, requestBody) })
    }
}
