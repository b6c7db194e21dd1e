/*
 * Sends a user complaint: the reason and reported id go into a JSON body, which complainUser sends
 * inside the repository's apiCall wrapper, and that call's result is returned.
 */
package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.MasaPagingSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun complainUserCoroutine(
    repository: MasaPagingSource, reason: String, reportedId: String
): Any? {

    val jsonObject = JSONObject()
    jsonObject.put("reason", reason)
    jsonObject.put("reportedId", reportedId)
    val jsonObjectString = jsonObject.toString()
    // Both keys are always written, so empty strings are sent as they are rather than left out.
    val requestBody = jsonObjectString.toRequestBody("application/json; charset=utf-8".toMediaType())


    return repository.apiCall { repository.source.complainUser(requestBody) }
}
