package app.settings.password

import okhttp3.RequestBody

class SendPasswordRequestCoroutine(
    private val repo : ViewModelBinder,
    private val body: RequestBody
) : suspend () -> Any? {
    /**
     * Sends the prepared body once per call through repo.api.updatePassword.
     */
    override suspend fun invoke() = repo.api.updatePassword(body)
}
