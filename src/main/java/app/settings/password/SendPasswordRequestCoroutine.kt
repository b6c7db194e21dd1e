/*
 * Suspend action that sends the given body through the repository API's updatePassword call and
 * returns the Retrofit Response.
 */
package app.settings.password

import okhttp3.RequestBody
import password.PasswordRepository
import retrofit2.Response

class SendPasswordRequestCoroutine(
    private val repo : PasswordRepository,
    private val body: RequestBody
) : suspend () -> Response<Unit> {
    override suspend fun invoke() = repo.api.updatePassword(body)
}
