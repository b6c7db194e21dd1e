package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayRepo
import oq.t_2
import oq.z_2
import org.json.JSONObject

/**
 * Posts a JSON object with "reason" and "reportedId" as UTF-8 JSON. The result is whatever
 * safeCall returns.
 */
suspend fun complainUserCoroutine(
    repository: ProfileDisplayRepo, reason: String, reportedId: String
): Any? {

    val jsonObject = JSONObject()
    // JSONObject escapes the string values, so free text in reason needs no quoting.
    jsonObject.put("reason", reason)
    jsonObject.put("reportedId", reportedId)
    val jsonObjectString = jsonObject.toString()
    val requestBody = z_2.a_2.a(jsonObjectString, t_2.a_2.a("application/json; charset=utf-8"))


    return repository.safeCall { repository.source.complainUser(requestBody) }
}
