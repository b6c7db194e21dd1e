/*
 * Tests the sign-up form and holds the helpers the other register tests import. views flattens a
 * view tree and waitFor polls the main looper. current finds the register screen's visible step,
 * openRegister reaches the form from the profile tab, and fill types a valid personal form.
 * signUpToPhotoStep registers and confirms the SMS code. The tests register a personal and a
 * company account. Each must leave an unconfirmed user and an OTP keyed "register:" plus the user
 * id; for a company the server must also hold the tax office and number. A third test shows form
 * errors stopping the request. Everything runs against the companion's ServerRule, which the other
 * register classes reuse.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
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
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The profile tab's register link opens the form; a filled form (personal or company) registers and leads to the SMS step. */
@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {

    @Test
    fun registeringLeadsToTheSmsStepAndTheServerHoldsTheUnconfirmedUser() {
        val register = openRegister()
        // fill's default name and password make the form valid, so this address and phone are all
        // that vary.
        fill(register, email = "deniz@mail.test", phone = "5321234567")
        register.findViewById<View>(R.id.buttonRegister).performClick()
        waitFor("the SMS step") { current(register) is RegisterSmsFragment }
        // single() also requires that this address was registered only once in the shared store.
        val user = server.store.unconfirmedUsers.single { it.email == "deniz@mail.test" }
        assertEquals("Deniz Kaya", user.fullName)
        assertTrue(user.phoneNumber!!.endsWith("5321234567"))
        // The OTP entry is created on registration under the pending user's id; signUpToPhotoStep
        // reads the code from this same key.
        assertTrue(server.store.otps.containsKey("register:${user.id}"))
    }

    @Test
    fun aCompanyAccountSignsUpWithItsCompanyData() {
        val register = openRegister()
        fun type(id: Int, text: String) { register.findViewById<TextView>(id).text = text }
        // the account type switch's "Kurumsal" button shows the company fields
        views(register.findViewById(R.id.switchButtonAccountType)).filterIsInstance<Button>().single { it.text == "Kurumsal" }.performClick()
        // A tap on a dropdown row both sets the text and calls the item listener, so the next two
        // lines do both; the row passes 1 as position and id.
        val businessType = register.findViewById<AutoCompleteTextView>(R.id.spinnerBusinessType)
        // The false argument keeps the dropdown's filter from running when the text is set.
        businessType.setText(register.getString(R.string.limited_or_joint_stock_company), false)
        businessType.onItemClickListener.onItemClick(null, null, 1, 1)
        fill(register, email = "info@deniz.test", phone = "5321112233")
        // The company name goes into the same name field a person uses and becomes the user's
        // fullName.
        type(R.id.textInputEditTextName, "Deniz Yazılım Ltd. Şti.")
        type(R.id.textInputEditTextTaxOffice, "Kadıköy")
        // the tax number left empty: the form refuses
        register.findViewById<View>(R.id.buttonRegister).performClick()
        // The error appears within the click, so it is read without waiting; no request has gone
        // out.
        assertEquals(register.getString(R.string.field_can_not_be_empty),
            register.findViewById<TextInputLayout>(R.id.textInputLayoutTaxNumber).error?.toString())
        type(R.id.textInputEditTextTaxNumber, "1234567890")
        register.findViewById<View>(R.id.buttonRegister).performClick()
        waitFor("the SMS step") { current(register) is RegisterSmsFragment }
        val user = server.store.unconfirmedUsers.single { it.email == "info@deniz.test" }
        assertEquals("Deniz Yazılım Ltd. Şti.", user.fullName)
        // memberType equals the resource name of the business-type string chosen above.
        assertEquals("limited_or_joint_stock_company", user.memberType)
        // taxInfo maps the user id to the office and number as a pair.
        assertEquals("Kadıköy" to "1234567890", server.store.taxInfo[user.id])
    }

    @Test
    fun formRulesStopTheRequest() {
        val register = openRegister()
        fun error(id: Int) = register.findViewById<TextInputLayout>(id).error?.toString()
        // Only the confirmation address differs, so the mismatch is the one error expected.
        fill(register, email = "deniz@mail.test", phone = "5321234567", emailAgain = "other@mail.test")
        register.findViewById<View>(R.id.buttonRegister).performClick()
        assertEquals(register.getString(R.string.e_mail_does_not_match), error(R.id.textInputLayoutEmailAgain))
        // Refilled with matching addresses and a three-letter password; fill writes both password
        // fields.
        fill(register, email = "deniz@mail.test", phone = "5321234567", password = "abc")
        register.findViewById<View>(R.id.buttonRegister).performClick()
        assertEquals(register.getString(R.string.weak_password), error(R.id.textInputLayoutPassword))
        // Idling lets any posted work run before the check that the form is still the current
        // step.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(current(register) is RegisterFragment)
        assertTrue(server.store.unconfirmedUsers.none { it.email == "deniz@mail.test" })
    }

    companion object {
        /**
         * The other register test classes point their own class rules at this instance, so its
         * store collects every register test's users.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()

        /**
         * Returns the view followed by all its descendants, each parent before its children;
         * callers filter the list by type and text.
         */
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /**
         * Polls for up to 10 seconds, running all pending main-looper tasks before every check and
         * sleeping 50 ms between rounds so background requests can finish; on timeout it throws an
         * AssertionError naming what was awaited.
         */
        fun waitFor(what: String, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(50)
            }
            throw AssertionError("timed out waiting for $what")
        }

        /**
         * The steps sit in a nav host inside the activity; the first fragment whose child manager
         * has a primary navigation fragment yields the current step, and the result is null before
         * navigation is set up.
         */
        fun current(activity: RegisterActivity): Fragment? =
            activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.primaryNavigationFragment }

        /** Starts the app, opens the profile tab and taps its "kayıt ol" link; returns the register screen. */
        fun openRegister(): RegisterActivity {
            val app = RuntimeEnvironment.getApplication()
            com.dralerex.wellemex.AppTesting.startProviders()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
            // Setting the selected item navigates as a tap on the tab would.
            main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
            var link: TextView? = null
            waitFor("the profile's register link") {
                // The link is the visible text ending in "kayıt ol" that is Spanned; plain labels
                // with the same ending are skipped.
                link = views(main.window.decorView).filterIsInstance<TextView>()
                    .firstOrNull { it.isShown && it.text.toString().endsWith("kayıt ol") && it.text is Spanned }
                link != null
            }
            val text = link!!.text as Spanned
            // The text must hold exactly one clickable span; calling its onClick stands for the
            // tap on the link.
            text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(link!!)
            var started: Intent? = null
            waitFor("the register screen to start") {
                shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == RegisterActivity::class.java.name }
                    ?.also { started = it } != null
            }
            val register = Robolectric.buildActivity(RegisterActivity::class.java, started).setup().get()
            // The activity exists before its first step is navigated to, so the form fragment is
            // awaited.
            waitFor("the register form") { current(register) is RegisterFragment }
            return register
        }

        /**
         * Sets text directly on the fields and always checks the policy box; by default the second
         * address matches the first and both password fields get a password the form accepts.
         */
        fun fill(register: RegisterActivity, email: String, phone: String, emailAgain: String = email, password: String = "Deniz.1234") {
            fun type(id: Int, text: String) { register.findViewById<TextView>(id).text = text }
            type(R.id.textInputEditTextName, "Deniz Kaya")
            type(R.id.textInputEditTextEmail, email)
            type(R.id.textInputEditTextEmailAgain, emailAgain)
            type(R.id.textInputEditTextPhone, phone)
            type(R.id.textInputEditTextPassword, password)
            type(R.id.textInputEditTextPasswordAgain, password)
            register.findViewById<CheckBox>(R.id.checkBoxPolicy).isChecked = true
        }

        /** Registers a new user and confirms the code the server sent, up to the photo step. */
        fun signUpToPhotoStep(email: String, phone: String): RegisterActivity {
            // Registers the given address and phone, reads the code from the server and enters it;
            // returns on the photo step.
            val register = openRegister()
            fill(register, email = email, phone = phone)
            register.findViewById<View>(R.id.buttonRegister).performClick()
            waitFor("the SMS step") { current(register) is RegisterSmsFragment }
            val pending = server.store.unconfirmedUsers.single { it.email == email }
            // The code comes straight from the server's OTP entry for the pending user, keyed as
            // the first test checks.
            register.findViewById<TextView>(R.id.editText).text = server.store.otps.getValue("register:${pending.id}").code
            register.findViewById<View>(R.id.buttonContinue).performClick()
            // Reaching AddProfilePhotoFragment shows the code was accepted;
            // RegisterSmsFragmentTest checks that the user is then among the confirmed users.
            waitFor("the photo step") { current(register) is AddProfilePhotoFragment }
            return register
        }
    }
}
