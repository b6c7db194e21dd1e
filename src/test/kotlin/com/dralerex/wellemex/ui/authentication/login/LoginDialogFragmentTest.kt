/*
 * Tests the login sheet through the UI. openLogin starts MainActivity, switches to the profile
 * tab, waits for its logged-out button and taps it, and signIn fills the sheet's fields and taps
 * login. Success must close the sheet and show the user's name. A wrong password must raise the
 * server's error in a separate dialog while the sheet stays, and a malformed e-mail must be
 * flagged on its field with the sheet still open.
 */
package com.dralerex.wellemex.ui.authentication.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/** The profile tab's "Giriş yap" opens the login sheet; e-mail and password sign in against the server. */
@RunWith(RobolectricTestRunner::class)
class LoginDialogFragmentTest {

    /**
     * Depth-first list of a view and all its descendants, the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Includes buttons and edit fields, which are TextViews too.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Each round runs the main looper's pending work, then sleeps so background requests can
     * progress; after ten seconds it fails, naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Starts the app, opens the profile tab and taps its "Giriş yap"; returns the profile and the login sheet. */
    private fun openLogin(): Pair<ProfileFragment, LoginDialogFragment> {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        var profile: Fragment? = null
        waitFor("the logged-out profile") {
            // Re-read every round because the nav host may swap fragments while the tab loads.
            profile = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment
            // A shown "Giriş yap" marks the logged-out state; before it appears there is nothing
            // to tap.
            profile is ProfileFragment && profile!!.view?.let { v -> views(v).any { it is TextView && it.text.toString() == "Giriş yap" && it.isShown } } == true
        }
        views(profile!!.requireView()).first { it is TextView && it.text.toString() == "Giriş yap" }.performClick()
        var login: LoginDialogFragment? = null
        waitFor("the login sheet") {
            // The sheet is a child of the profile fragment and counts only once its dialog is
            // showing.
            login = profile!!.childFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().firstOrNull()
            login?.dialog?.isShowing == true
        }
        return profile as ProfileFragment to login!!
    }

    private fun signIn(login: LoginDialogFragment, email: String, password: String) {
        val sheet = login.dialog!!
        sheet.findViewById<TextView>(R.id.textInputEditTextEmail).text = email
        // Setting text directly skips the keyboard; the click then runs the sheet's validation and
        // request.
        sheet.findViewById<TextView>(R.id.textInputEditTextPassword).text = password
        sheet.findViewById<View>(R.id.buttonLogin).performClick()
    }

    @Test
    fun signingInClosesTheSheetAndTheProfileShowsTheUser() {
        val (profile, login) = openLogin()
        signIn(login, "ayse@mail.test", "Ayse.1234")
        waitFor("the profile of the signed-in user") {
            // A dismissed sheet has no dialog left.
            login.dialog == null && texts(profile.requireView()).contains("Ayşe Yılmaz")
        }
    }

    @Test
    fun wrongPasswordShowsTheServersErrorAndStaysOnTheSheet() {
        val (_, login) = openLogin()
        signIn(login, "ayse@mail.test", "wrong")
        // The latest dialog must be a new one, not the sheet itself.
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.let { it !== login.dialog && it.isShowing } == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("E-posta ya da şifre hatalı."))
        assertTrue(login.dialog!!.isShowing)
    }

    @Test
    fun invalidEmailIsRejectedBeforeAnyRequest() {
        val (_, login) = openLogin()
        signIn(login, "ayse-at-mail", "Ayse.1234")
        // One idle is enough: validation happens before any request, so no background work is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle()
        val layout = login.dialog!!.findViewById<TextInputLayout>(R.id.textInputLayoutEmail)
        assertEquals(login.getString(R.string.invalid_e_mail), layout.error?.toString())
        assertTrue(login.dialog!!.findViewById<View>(R.id.buttonLogin).isShown)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
