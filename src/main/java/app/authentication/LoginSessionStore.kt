/*
 * Keeps the current login response in three places: a field, a JSON string in SharedPreferences,
 * and LiveData for observers. All changes go through persistLogin, which updates the three
 * together. saveLogin sets the Crashlytics user id and clear blanks it.
 */
package app.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import prefs.SharedPrefsManager
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.login.RefreshTokenResponseModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LoginSessionStore(private val prefs: SharedPrefsManager) {

    private val mutableLogin = MutableLiveData<LoginResponseModel?>()
    val login: LiveData<LoginResponseModel?> = mutableLogin

    var loginResponse: LoginResponseModel? =
        prefs.loginResponse
        private set

    /**
     * This uses setValue, so observers see the stored login at once, and the store must be created
     * on the main thread.
     */
    init { mutableLogin.value = loginResponse }

    fun saveLogin(loginResponseModel: LoginResponseModel) {
        persistLogin(loginResponseModel)
        FirebaseCrashlytics.getInstance()
            .setUserId(loginResponseModel.userName ?: "Unknown user name")
    }

    fun refreshTokens(refreshTokenResponseModel: RefreshTokenResponseModel) {
        // If there is no session in memory or in prefs, the refreshed tokens are dropped and the
        // session is cleared.
        val current = loginResponse ?: prefs.loginResponse
        if (current == null) return clear()
        current.accessToken = refreshTokenResponseModel.accessToken
        current.refreshToken = refreshTokenResponseModel.refreshToken
        // A null media or fullName keeps the old value.
        refreshTokenResponseModel.media?.let { current.media = it }
        refreshTokenResponseModel.fullName?.let { current.fullName = it }
        persistLogin(current)
    }

    fun isLoggedIn(): Boolean = loginResponse != null

    fun clear() {
        persistLogin(null)
        FirebaseCrashlytics.getInstance().setUserId("")
    }

    private fun persistLogin(loginResponseModel: LoginResponseModel?) {
        loginResponse = loginResponseModel
        if (loginResponseModel == null)
            prefs.preferences.edit().remove("LOGIN_RESPONSE_KEY").apply()
        else {
            val json = prefs.objectMapper.writeValueAsString(loginResponseModel)
            prefs.preferences.edit().putString("LOGIN_RESPONSE_KEY", json).apply()
        }
        // postValue can be called from any thread but delivers the value later, so login may
        // briefly lag behind loginResponse.
        mutableLogin.postValue(loginResponseModel)
    }
}
