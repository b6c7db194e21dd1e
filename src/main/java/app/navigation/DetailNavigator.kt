package app.navigation

import android.app.Activity
import android.content.Intent
import com.dralerex.wellemex.ui.MainActivity

/**
 * Leaves an account screen for the main screen once the session has ended. CLEAR_TOP drops the
 * screens above an existing MainActivity, and the calling activity finishes.
 */
object DetailNavigator {

    /** After a logout from the settings: the main screen's home tab. */
    fun handleLogout(activity: Activity) = openMain(activity, "OPEN_MAIN_EXTRA_KEY")

    /** After a password change logged the user out: the main screen with the login dialog. */
    fun navigate(activity: Activity) = openMain(activity, "OPEN_LOGIN_EXTRA_KEY")

    private fun openMain(activity: Activity, extraKey: String) {
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra(extraKey, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        activity.finish()
    }
}
