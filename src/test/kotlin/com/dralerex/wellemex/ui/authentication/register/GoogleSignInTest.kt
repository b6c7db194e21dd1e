/*
 * Signs in through the Google button on the login sheet reached from the profile tab. The account
 * is chosen beforehand through the "google.account" system property, an address and a display name
 * separated by a comma. A known account must end with its user's name on the main screen. A new
 * one must start RegisterActivity, which the test builds from the captured intent. Its external
 * form arrives pre-filled, and submitting it with a phone and the policy box must leave an
 * unconfirmed user on the server. noAccount clears the property after every test. The server rule
 * is RegisterFragmentTest's instance, so both classes see the same store.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.current
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.views
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule

/** "Google ile giriş yap" on the login sheet, with the device's Google account (the sign-in stand-in). */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {

    /**
     * A getter, so every use reads the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the app, opens the profile tab's login sheet and taps its Google button; returns the main screen. */
    private fun googleFromLoginSheet(account: String): MainActivity {
        // Set before the app starts, so the sign-in triggered by the Google button sees this
        // account.
        System.setProperty("google.account", account)
        // A launcher intent starts MainActivity as from the home screen, without the login extra
        // ResetPasswordActivityTest uses.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        // The profile screen is the nav host's primary navigation fragment; it is looked up on
        // each call because it changes while navigation settles.
        fun profile(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment
        // The text must match exactly and be shown, so a hidden copy of the label doesn't count.
        waitFor("the login button") { profile()?.view?.let { v -> views(v).any { it is TextView && it.text == "Giriş yap" && it.isShown } } == true }
        views(profile()!!.requireView()).first { it is TextView && it.text == "Giriş yap" }.performClick()
        var sheet: LoginDialogFragment? = null
        // This sheet lives in the profile fragment's child manager, not in the activity's.
        waitFor("the login sheet") { sheet = profile()!!.childFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().firstOrNull(); sheet?.dialog?.isShowing == true }
        sheet!!.dialog!!.findViewById<View>(R.id.buttonGoogle).performClick()
        return main
    }

    @Test
    fun aKnownGoogleAccountSignsIn() {
        // The only sign of success checked is the display name appearing anywhere in the window.
        val main = googleFromLoginSheet("ayse@mail.test,Ayşe Yılmaz")
        waitFor("the profile of the Google account's user") { texts(main.window.decorView).contains("Ayşe Yılmaz") }
    }

    @Test
    fun aNewGoogleAccountWithOneNameCompletesTheExternalSignUp() {
        googleFromLoginSheet("deniz.ak@mail.test,Deniz")
        var started: Intent? = null
        // An account the server doesn't know leads to the sign-up screen; only that start is
        // taken, and other recorded starts are dropped.
        waitFor("the sign-up screen") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == RegisterActivity::class.java.name }?.also { started = it } != null }
        val register = Robolectric.buildActivity(RegisterActivity::class.java, started).setup().get()
        // The activity is built first and switches to the external form afterwards, so that step
        // is awaited.
        waitFor("the external sign-up form") { current(register) is RegisterFragmentExternal }
        // A one-word display name lands in the name field unchanged.
        assertEquals("Deniz", register.findViewById<TextView>(R.id.textInputEditTextName).text.toString())
        register.findViewById<TextView>(R.id.textInputEditTextPhone).text = "5329876543"
        register.findViewById<CheckBox>(R.id.checkBoxPolicy).isChecked = true
        register.findViewById<View>(R.id.buttonRegister).performClick()
        waitFor("the SMS step") { current(register) is RegisterSmsFragment }
        val user = server.store.unconfirmedUsers.single { it.email == "deniz.ak@mail.test" }
        assertEquals("Deniz", user.fullName)
        // endsWith leaves room for anything stored before the ten typed digits.
        assertEquals(true, user.phoneNumber!!.endsWith("5329876543"))
    }

    @After
    fun noAccount() {
        // Cleared so later tests in the same JVM don't start with this account.
        System.clearProperty("google.account")
    }

    companion object {
        /**
         * The same ServerRule instance as RegisterFragmentTest, so addresses must not repeat
         * across these classes.
         */
        @get:ClassRule @JvmStatic val server = RegisterFragmentTest.server
    }
}
