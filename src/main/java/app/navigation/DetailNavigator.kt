/*
 * Both entry points go through openMain, which differs between them only in whether one boolean
 * extra is set on the MainActivity intent.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import com.dralerex.wellemex.ui.MainActivity

/**
 * Leaves an account screen for the main screen once the session has ended. The main screen starts
 * afresh in a cleared task: the screens the last account had open (its profile tabs, its chat
 * list, kept in the tabs' saved back stacks) go with their state, and the calling activity finishes.
 */
object DetailNavigator {

    /** After a logout from the settings: the main screen, which starts on its home tab. */
    fun handleLogout(activity: Activity) = openMain(activity, null)

    /** After a password change logged the user out: the main screen with the login dialog. */
    fun navigate(activity: Activity) = openMain(activity, "OPEN_LOGIN_EXTRA_KEY")

    private fun openMain(activity: Activity, extraKey: String?) {
        // An explicit intent. When extraKey is null the intent carries no extra, which is the
        // plain logout case.
        val intent = Intent(activity, MainActivity::class.java)
        // (OPEN_MAIN_EXTRA_KEY would reselect the home tab a fresh main screen starts on, which
        // asks a logged-out user to log in.)
        extraKey?.let { intent.putExtra(it, true) }
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task before
        // MainActivity starts. Without CLEAR_TASK, the old account's screens would stay below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
