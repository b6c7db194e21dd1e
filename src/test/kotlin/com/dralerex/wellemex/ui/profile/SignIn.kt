package com.dralerex.wellemex.ui.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.NotificationChannelFactory
import app.api.NetworkResult.SuccessResult
import app.authentication.AuthenticationRepository
import app.di.viewmodel.AppComponent
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test steps shared by the profile tests: a real login through the app's repository, kept the way the app keeps it. */
object SignIn {
    fun component(): AppComponent =
        (RuntimeEnvironment.getApplication() as NotificationChannelFactory).generatedComponent() as AppComponent

    fun asUser(email: String, password: String): LoginResponseModel {
        val c = component()
        c.sharedPrefsManager.get().sharedPreferences.edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val result = runBlocking { AuthenticationRepository(c.masaApi.get()).login(LoginRequestModel(email, password)).last() }
        val login = (result as SuccessResult<*>).data as LoginResponseModel
        c.loginSessionStore.get().saveLogin(login)
        return login
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
