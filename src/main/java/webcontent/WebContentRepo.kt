/*
 * Routes each WebContentType to one API endpoint, runs that call on Dispatchers.IO and hands the
 * raw response to the inherited apiCall.
 */
package webcontent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.MasaApi
import app.api.NetworkResource
import okhttp3.ResponseBody
import retrofit2.Response

class ContentRepository(private val api: MasaApi) : NetworkResource() {

    suspend fun get(type: WebContentType, code: Int?) = withContext(Dispatchers.IO) {
        when (type) {
            WebContentType.ABOUT -> getAbout()
            WebContentType.HELP -> getHelp()
            // A null code is sent as 0.
            WebContentType.VALUE -> getValue(code ?: 0)
            WebContentType.PRIVACY_POLICY -> getPrivacyPolicy()
        }
    }

    private suspend fun request(call: suspend () -> Response<ResponseBody>) = apiCall(call)

    /**
     * ABOUT uses the same postValue endpoint as VALUE, but with the fixed code 4.
     */
    private suspend fun getAbout() = request { api.postValue(4) }

    private suspend fun getHelp() = request { api.help() }

    private suspend fun getPrivacyPolicy() = request { api.privacyPolicy() }

    private suspend fun getValue(code: Int) = request { api.postValue(code) }
}
