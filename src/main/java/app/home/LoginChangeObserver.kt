/*
 * Reacts to login responses by comparing the shared wasLoggedIn flag with the current
 * authentication state. When they differ, it reloads home for the last known location and checks
 * notifications.
 */
package app.home

import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.home.HomeFragment
import kotlin.jvm.internal.Ref

class LoginChangeObserver(
    val wasLoggedIn: Ref.BooleanRef,
    val fragment: HomeFragment,
) : Function1<LoginResponseModel?, Unit> {
    override fun invoke(loginResponse: LoginResponseModel?) {
        // Reload the home screen only when the login state actually changed
        if (wasLoggedIn.element != fragment.mAuthentication.isLoggedIn()) {
            // Storing the new state first means later emissions with the same state do nothing.
            wasLoggedIn.element = fragment.mAuthentication.isLoggedIn()
            fragment.homeViewModel.loadHomeForLocation(fragment.lastLocation)
            fragment.checkNotifications()
        }
    }
}
