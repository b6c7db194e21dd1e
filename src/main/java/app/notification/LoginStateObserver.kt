package app.notification

import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import app.binding.FragmentNotificationsBinding
import extensions.hide
import extensions.show

/**
 * Observes the shared login state ([LoginResponseModel]) and reflects it in the UI.
 *
 * When the user is logged in, triggers the notifications refresh via
 * [NotificationsViewModel.refreshNotifications]; when logged out, hides the loader and
 * empty-state layouts and shows the login prompt layout.
 */
internal class LoginStateObserver(
    private val fragment: NotificationsFragment,
    private val binding: FragmentNotificationsBinding,
    private val viewModelLazy: Lazy<NotificationsViewModel>
) : Function1<LoginResponseModel?, Unit> {
    override fun invoke(it: LoginResponseModel?) {
        // The emitted model is unused. Login state is read from mAuthentication on each emission.
        if (fragment.mAuthentication.isLoggedIn()) {
            // A refresh runs on every emission while logged in.
            viewModelLazy.value.refreshNotifications()
        } else {
            binding.lottieLoadAnimationView.hide()
            binding.linearLayoutEmptyNotifications.hide()
            binding.linearLayoutLogin.show()
        }
    }
}
