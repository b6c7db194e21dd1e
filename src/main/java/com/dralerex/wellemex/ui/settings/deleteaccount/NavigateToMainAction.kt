/*
 * A no-argument function object, so it can be handed to code that expects () -> Unit and run
 * later.
 */
package com.dralerex.wellemex.ui.settings.deleteaccount

import android.content.Intent
import com.dralerex.wellemex.ui.MainActivity

/**
 * Leaves the delete-account screen for the main screen once the success dialog is gone:
 * CLEAR_TOP drops the activities above an existing MainActivity, and finish() removes this one.
 */
class NavigateToMainAction(private val activity: DeleteAccountActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.apply {
            // The flag rides in the intent extras under this key.
            putExtra("OPEN_MAIN_EXTRA_KEY", true)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.startActivity(intent)
        // Runs after startActivity so this screen is not left in the task to return to.
        activity.finish()
    }
}
