/*
 * Serializes the three password strings into a JSON request body and wraps it in a
 * SendPasswordRequestCoroutine. It then returns whatever repo.apiCall yields for that action.
 */
package app.settings.password

import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import password.PasswordRepository

class UpdatePasswordRequestCoroutine (
    private val repo : PasswordRepository,
    private val currentPassword: String,
    private val newPassword: String,
    private val passwordConfirmation: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The fields are nested under one key, giving
        // {"updatePassword":{"currentPassword":…,"newPassword":…,"passwordConfirmation":…}}.
        val bodyJson = JSONObject().apply {
            put("updatePassword", JSONObject().apply {
                put("currentPassword", currentPassword)
                put("newPassword", newPassword)
                put("passwordConfirmation", passwordConfirmation)
            })
        }.toString()

        val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        val send =  SendPasswordRequestCoroutine(repo, body)
        // The send action itself, not its Response, is handed to apiCall. The result of apiCall
        // becomes the result of this invoke.
        return repo.apiCall(send)
    }
}
