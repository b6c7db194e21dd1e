/*
 * Robolectric tests of the earnings screen against the fake server that ServerRule provides. Every
 * test enters through openEarnings, which signs the organiser in and reaches the screen the way a
 * user does, from the profile's earnings row. It returns only once the screen's created-masa count
 * matches the server's own count, given by created. Tests then drive the period chips, the bank
 * account dialog, the transfer sheet and the history screen, polling with waitFor because the
 * screens load asynchronously. Results are checked both on screen and in server.store, which is
 * always read and written under the store's lock.
 */
package com.dralerex.wellemex.ui.profile.earnings

import com.dralerex.wellemex.AppTesting
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import app.earnings.DefineIbanDialogFragment
import app.earnings.SendMoneyToAccountDialogFragment
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BankAccount
import stubs.server.Withdrawal
import com.dralerex.wellemex.ServerRule

/** Mehmet, who organises four masas (one four months ago), opens his earnings from the profile's earnings row. */
@RunWith(RobolectricTestRunner::class)
class EarningsActivityTest {

    @get:Rule val server = ServerRule()
    /**
     * Set by openEarnings. The withdrawal test later needs the profile activity to hand it the
     * earnings screen's result and to read its balance.
     */
    private lateinit var main: MainActivity
    /**
     * Kept from openEarnings so receiveResult can be given the same intent that the profile
     * started.
     */
    private lateinit var earningsIntent: Intent
    /** Mehmet's masas that aren't drafts, as the server counts them. */
    private val created get() = synchronized(server.store) { server.store.masas.count { it.organizerId == "u2" && it.status != "draft" } }.toString()

    /**
     * The earnings shown follow the selected chip, and the server filters the masas by that
     * period.
     */
    @Test
    fun periodChipReloadsTheEarningsOfItsPeriod() {
        // Opening waits until the count equals the server's total, so the first wait below cannot
        // pass on stale text.
        val earnings = openEarnings()
        val count = earnings.findViewById<TextView>(R.id.textViewCreatedMasaCount)
        chip(earnings, "Son 3 ay").performClick()
        // the server leaves out the masa of four months ago; the one of two days ago stays
        waitFor("the last three months' earnings") { count.text.toString() != created }
        // The filtered count must be at least one and below the total. With a total of "4", only
        // 1, 2 or 3 pass.
        assertTrue(count.text.toString().toInt() in 1 until created.toInt())
        chip(earnings, "Tümü").performClick()
        // Choosing "Tümü" brings the count back to the server's full total.
        waitFor("all earnings again") { count.text.toString() == created }
    }

    /**
     * Fills the bank account form, checks the IBAN field's grouping and checks the stored address.
     */
    @Test
    fun bankAccountIsDefinedWithATypedIban() {
        val earnings = openEarnings()
        val form = bankAccountForm(earnings)
        // Sets the identity number field before the IBAN is typed in.
        form.findViewById<EditText>(R.id.textInputEditTextTc).setText("10000000146")
        val iban = form.findViewById<EditText>(R.id.textInputEditTextIban)
        // typed key by key after the field's "TR"; the field groups by four
        "330006100519786457841326".forEach { iban.append(it.toString()) }
        // "TR" plus the 24 typed digits makes 26 characters. Grouped by four, they form six full
        // groups and a last group of two.
        assertEquals("TR33 0006 1005 1978 6457 8413 26", iban.text.toString())
        // The city must be chosen before the district list can load.
        pick(form.findViewById(R.id.autoCompleteTextViewCity), "İstanbul")
        // The district list is filled only after the city pick, so this wait keeps pick from
        // failing on an empty adapter.
        waitFor("the districts") { form.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewDistrict).adapter.count > 0 }
        pick(form.findViewById(R.id.autoCompleteTextViewDistrict), "Kadıköy")
        form.findViewById<EditText>(R.id.textInputEditTextAddress).setText("Caferağa Mah. Moda Cad. No 5")
        // Submitting the form sends the account to the server.
        form.findViewById<View>(R.id.buttonContinue).performClick()
        waitFor("the account on the earnings screen") {
            // The earnings screen shows the IBAN without the spaces that the input field adds.
            earnings.findViewById<TextView>(R.id.textViewBankAccountIBAN).text.toString() == "TR330006100519786457841326"
        }
        // The server keeps the district as a nested map with a "name" key. The !! throws if no
        // account was stored for the user.
        assertEquals("Kadıköy", synchronized(server.store) { (server.store.bankAccounts["u2"]!!.address["district"] as Map<*, *>)["name"] })
    }

    /** An identity number whose even-place digits outweigh seven times its odd-place ones is valid too. */
    @Test
    fun identityNumberWithLargeEvenPlaceDigitsIsAccepted() {
        // Only the identity number and IBAN are filled in. The assertion looks solely at the
        // identity field's error, not at the whole form.
        val earnings = openEarnings()
        val form = bankAccountForm(earnings)
        form.findViewById<EditText>(R.id.textInputEditTextTc).setText("19090909018")
        "330006100519786457841326".forEach { form.findViewById<EditText>(R.id.textInputEditTextIban).append(it.toString()) }
        form.findViewById<View>(R.id.buttonContinue).performClick()
        // A null error means the identity number passed the form's check when Continue was
        // pressed.
        assertEquals(null, form.findViewById<TextInputLayout>(R.id.textInputLayoutTc).error)
    }

    /**
     * Checks the whole flow: a full-balance withdrawal, its confirmation dialog, the server's
     * record and the profile's refreshed balance.
     */
    @Test
    fun withdrawalIsConfirmedAndReachesTheProfile() {
        // An account is seeded before the screen opens, so the screen loads with a bank account
        // already defined.
        synchronized(server.store) { server.store.bankAccounts["u2"] = BankAccount("TR330006100519786457841326", "10000000146", mapOf()) }
        val earnings = openEarnings()
        // This is the profile's balance before the withdrawal. The later assertions expect exactly
        // this amount to be withdrawn and "0.00" to remain.
        assertEquals("243.00", main.findViewById<TextView>(R.id.textViewProfit).text.toString())
        earnings.findViewById<View>(R.id.buttonTransferToAccount).performClick()
        var sheet: View? = null
        // The sheet is captured inside the polled lambda, because the dialog fragment and its view
        // appear only after a later main-looper turn.
        waitFor("the transfer sheet") { sheet = earnings.supportFragmentManager.fragments.filterIsInstance<SendMoneyToAccountDialogFragment>().firstOrNull()?.view; sheet != null }
        sheet!!.findViewById<View>(R.id.buttonSend).performClick()
        waitFor("the confirmation") {
            // The confirmation is recognised by its title text in any dialog that is still
            // showing.
            ShadowDialog.getShownDialogs().any { it.isShowing && earnings.getString(R.string.withdraw_requested_title) in texts(it.window!!.decorView) }
        }
        // single() fails if the user has no withdrawal or more than one, so the test also proves
        // the request was sent exactly once.
        assertEquals(243.0, synchronized(server.store) { server.store.withdrawals.single { it.userId == "u2" }.amount }, 0.001)
        // back on the profile, the earnings screen's result has the profile read its balance again
        earnings.finish()
        // Hands the finished screen's result code and intent to the profile, which answers by
        // reloading its balance.
        shadowOf(main).receiveResult(earningsIntent, shadowOf(earnings).resultCode, shadowOf(earnings).resultIntent)
        waitFor("the profile's balance after the withdrawal") { main.findViewById<TextView>(R.id.textViewProfit).text.toString() == "0.00" }
    }

    /**
     * Checks that the history screen lists only the signed-in user's withdrawals.
     */
    @Test
    fun withdrawalHistoryListsTheServersWithdrawals() {
        // Two withdrawals are seeded for the signed-in user and one for another user, whose amount
        // must not appear.
        synchronized(server.store) {
            server.store.bankAccounts["u2"] = BankAccount("TR330006100519786457841326", "10000000146", mapOf())
            server.store.withdrawals += listOf(Withdrawal("u2", 120.0), Withdrawal("u2", 75.5), Withdrawal("u1", 300.0))
        }
        val earnings = openEarnings()
        earnings.findViewById<View>(R.id.materialButtonProcessHistory).performClick()
        // The history screen is built from the intent that the earnings screen started when its
        // history button was tapped.
        Robolectric.buildActivity(TransferHistoryActivity::class.java, shadowOf(earnings).nextStartedActivity).setup()
        // The withdrawals are shown in the latest dialog's window. The wait ends once any of its
        // texts contains "120".
        waitFor("the withdrawals") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty().any { "120" in it } }
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The failure message is the list of shown texts. "75.5" must appear, and the other user's
        // "300" must not.
        assertTrue(shown.toString(), shown.any { "75.5" in it } && shown.none { "300" in it })
    }

    /** Signs Mehmet in, opens the profile tab and taps its earnings row; the earnings screen starts from that intent. */
    /** The bank account form that the earnings screen's register button opens, once it shows Türkiye. */
    private fun bankAccountForm(earnings: EarningsActivity): View {
        // The dialog is only returned once its country field reads "Türkiye", so the city list is
        // the next thing the test can use.
        earnings.findViewById<View>(R.id.buttonRegisterBankAccount).performClick()
        var form: View? = null
        waitFor("the bank account form") {
            form = earnings.supportFragmentManager.fragments.filterIsInstance<DefineIbanDialogFragment>().firstOrNull()?.view
            form?.findViewById<TextView>(R.id.autoCompleteTextViewCountry)?.text?.toString() == "Türkiye"
        }
        return form!!
    }

    /**
     * Sets main and earningsIntent as side effects, so every test must call it before using
     * either.
     */
    private fun openEarnings(): EarningsActivity {
        signIn("mehmet@mail.test", "Mehmet.1234")
        main = AppTesting.openProfile()
        waitFor("the profile's earnings row") { main.findViewById<View>(R.id.linearLayoutEarningContainer)?.isShown == true }
        main.findViewById<View>(R.id.linearLayoutEarningContainer).performClick()
        // nextStartedActivity removes the intent from the started queue, so it can be read only
        // once.
        earningsIntent = shadowOf(main).nextStartedActivity
        val earnings = Robolectric.buildActivity(EarningsActivity::class.java, earningsIntent).setup().get()
        // Waiting for the server's total guarantees the first load has finished before a test acts
        // on the screen.
        waitFor("the earnings") { earnings.findViewById<TextView>(R.id.textViewCreatedMasaCount).text.toString() == created }
        return earnings
    }

    /**
     * Finds the first chip whose text matches exactly. It throws NoSuchElementException if none
     * matches.
     */
    private fun chip(earnings: EarningsActivity, text: String): View =
        earnings.findViewById<ChipGroup>(R.id.chipGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
            .first { (it as TextView).text.toString() == text }

    /** Chooses a dropdown entry as a tap on it does. */
    private fun pick(field: AutoCompleteTextView, name: String) {
        // Throws NoSuchElementException if the adapter does not yet hold the name, which is why
        // callers wait for the list first.
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it) == name }
        // Calls the listener directly with null views and id 0. This works only while the listener
        // reads nothing but the position.
        field.onItemClickListener.onItemClick(null, null, position, 0)
    }
}
