/*
 * Drives the password-reset flow under Robolectric. openReset starts MainActivity with the
 * login-sheet extra, waits for LoginDialogFragment's dialog and taps the forgot-password link.
 * Robolectric only records activity starts, so openReset then builds ResetPasswordActivity from
 * the captured intent. Each test types an address and taps send. A valid one must bring up a
 * dialog with the reset message and leave that single recipient in the class-wide server's mail
 * store. An invalid one must set the field's error and show no dialog.
 */
package com.dralerex.wellemex.ui.authentication.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** "Şifremi unuttum" on the login sheet opens the reset screen; an e-mail gets a reset mail from the server. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {

    /**
     * Gathers the text of every TextView in the tree, depth-first in child order; other leaf views
     * add nothing, so the result can be searched for any shown string.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 10 seconds. Each round first runs every pending main-looper task, so UI work
     * and answers posted to the main thread land before the check, then sleeps 50 ms so background
     * threads can progress.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        // A timeout fails the test with the name of what was awaited instead of hanging.
        throw AssertionError("timed out waiting for $what")
    }

    /** Opens the login sheet the way MainActivity does for OPEN_LOGIN and taps "Şifremi unuttum". */
    private fun openReset(): ResetPasswordActivity {
        val app = RuntimeEnvironment.getApplication()
        // The extra makes MainActivity open the login sheet by itself; setup() takes the activity
        // through to resumed.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("OPEN_LOGIN_EXTRA_KEY", true)).setup().get()
        var login: LoginDialogFragment? = null
        // The sheet appears asynchronously, so each round re-finds the fragment and accepts it
        // only once its dialog is showing.
        waitFor("the login sheet") {
            login = main.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().firstOrNull()
            login?.dialog?.isShowing == true
        }
        // waitFor returns only after login and its dialog were non-null, so both !! hold here.
        login!!.dialog!!.findViewById<View>(R.id.textViewForgotPassword).performClick()
        var started: Intent? = null
        waitFor("the reset screen to start") {
            // nextStartedActivity pops the recorded starts one at a time; intents for other
            // activities are consumed and dropped until the reset screen's appears.
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ResetPasswordActivity::class.java.name }
                ?.also { started = it } != null
        }
        // Building from the captured intent passes on whatever extras the login sheet put in it.
        return Robolectric.buildActivity(ResetPasswordActivity::class.java, started).setup().get()
    }

    @Test
    fun aKnownEmailGetsTheResetMailAndTheScreenSaysSo() {
        val reset = openReset()
        reset.findViewById<TextView>(R.id.textInputEditTextEmail).text = "zeynep@mail.test"
        reset.findViewById<View>(R.id.buttonSend).performClick()
        // The dialog opens only after the server answers the request, hence a wait rather than a
        // single idle.
        waitFor("the sent dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(reset.getString(R.string.auth_reset_password_message)))
        // Comparing the whole list of recipients also proves no other mail was sent in this class.
        assertEquals(listOf("zeynep@mail.test"), server.store.mails.map { it.to })
    }

    @Test
    fun anInvalidEmailIsRejectedOnTheScreen() {
        val reset = openReset()
        reset.findViewById<TextView>(R.id.textInputEditTextEmail).text = "zeynep"
        reset.findViewById<View>(R.id.buttonSend).performClick()
        // Validation happens inside the click, so one idle is enough and no request is awaited.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reset.findViewById<TextInputLayout>(R.id.textInputLayoutEmail).error != null)
        // Using != true also passes when no dialog was ever shown and getLatestDialog returns
        // null.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
