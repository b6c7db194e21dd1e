/*
 * updatePassword runs the request inside coroutineScope, which returns only after the request
 * coroutine and any children finish, and rethrows their failure.
 */
package password

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import app.settings.password.UpdatePasswordRequestCoroutine
import kotlinx.coroutines.coroutineScope

/**
 * Sends the change-password request; the result comes back as a NetworkResult.
 */
class PasswordRepository(val api: MasaApi) : NetworkResource() {

    /**
     * The cast does not check the type argument; a result that is not a NetworkResult at all fails
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun updatePassword(currentPassword: String, newPassword: String, passwordConfirmation: String) =
        coroutineScope { UpdatePasswordRequestCoroutine(this@PasswordRepository, currentPassword, newPassword, passwordConfirmation).invoke(this) }
            as NetworkResult<Unit>
}
