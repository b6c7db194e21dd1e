package webcontent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.MasaApi

class WebContentRepo(private val api: MasaApi) {

    /**
     * Every branch runs on Dispatchers.IO, whatever dispatcher the caller uses.
     */
    suspend fun get(type: WebContentType, code: Int?) = withContext(Dispatchers.IO) {
        when (type) {
            WebContentType.ABOUT -> getAbout()
            WebContentType.HELP -> getHelp()
            // A null code is requested as 0.
            WebContentType.VALUE -> getValue(code ?: 0)
            WebContentType.PRIVACY_POLICY -> getPrivacyPolicy()
        }
    }

    /**
     * About goes through the value endpoint with a fixed code.
     */
    private suspend fun getAbout() = request { api.postValue(4) }

    private suspend fun getHelp() = request { api.requestHelp() }

    private suspend fun getPrivacyPolicy() = request { api.getPrivacyPolicy() }

    private suspend fun getValue(code: Int) = request { api.postValue(code) }
}
