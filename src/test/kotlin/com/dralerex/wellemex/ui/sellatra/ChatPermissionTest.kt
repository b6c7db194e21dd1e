/*
 * Drives the chat screen against one class-wide test server to check who may write in a masa's
 * chat. The cases are the organiser closing the chat from the settings sheet, an attendee asking
 * for permission, and the sheet and permission dialog surviving recreation. Each test seeds the
 * store under its lock, signs in, and starts SellaTraActivity with the masa id in the intent. It
 * then waits on view or store conditions between clicks. Tests that recreate keep the
 * ActivityController and fetch the current activity through get() each time.
 */
package com.dralerex.wellemex.ui.sellatra

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.clicks.SellaTraSettingsFragment
import app.sellatra.dialog.PermissionDialogFragment
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.ChatTesting
import com.dralerex.wellemex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Who may write in a masa's chat, from both sides. */
@RunWith(RobolectricTestRunner::class)
class ChatPermissionTest {

    /**
     * setup() runs create, start, resume and visible in turn, so views exist when the caller looks
     * them up.
     */
    private fun openChat(masaId: String): SellaTraActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SellaTraActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masaId)
        return Robolectric.buildActivity(SellaTraActivity::class.java, intent).setup().get()
    }

    /** The organiser closes the chat to attendees in the settings sheet; opened again, the sheet reads the server's setting. */
    @Test
    fun organiserClosesTheChat() {
        AppTesting.signIn("mehmet@mail.test", "Mehmet.1234")
        val chat = openChat("m1")
        // Finds the newest settings sheet on each call, and returns null once the sheet is
        // dismissed or before its view exists.
        fun sheet(): View? = chat.supportFragmentManager.fragments.filterIsInstance<SellaTraSettingsFragment>().lastOrNull()?.view
        // A click before the more button has a listener would do nothing, so the test waits for
        // the chat to wire it.
        ChatTesting.waitFor("the chat") { chat.findViewById<View>(R.id.imageButtonMore).hasOnClickListeners() }
        chat.findViewById<View>(R.id.imageButtonMore).performClick()
        ChatTesting.waitFor("the settings") { sheet()?.let { "Tüm katılımcılar mesaj gönderebilir" in AppTesting.texts(it) } == true }
        sheet()!!.findViewById<View>(R.id.sellaTraSettingsCanWriteImageView).performClick()
        // The option is reached through the most recently shown Dialog, and it is picked before
        // the confirm button is pressed.
        ShadowDialog.getLatestDialog().run {
            findViewById<View>(R.id.approvedParticipants).performClick()
            findViewById<View>(R.id.button).performClick()
        }
        // Success is read from the server's store, not the screen.
        ChatTesting.waitFor("the server to close the chat") { "m1" in server.store.closedChats }
        // single() fails the test on zero or several sheets, and dismissing makes the next click
        // build a fresh sheet.
        chat.supportFragmentManager.fragments.filterIsInstance<SellaTraSettingsFragment>().single().dismiss()
        // Waiting for null keeps the check below from passing on the old sheet's view.
        ChatTesting.waitFor("the sheet to close") { sheet() == null }
        chat.findViewById<View>(R.id.imageButtonMore).performClick()
        ChatTesting.waitFor("the settings as the server keeps them") {
            sheet()?.let { listOf("Mesaj göndermek isteyenleri onayla", "Onay bekleyen istekler").all { t -> t in AppTesting.texts(it) } } == true
        }
    }

    /** The settings sheet stays, with the chat's masa, when the chat screen is recreated (a turn of the phone). */
    @Test
    fun settingsSheetOutlivesARecreatedChat() {
        AppTesting.signIn("mehmet@mail.test", "Mehmet.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), SellaTraActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", "m1")
        // The controller is kept because recreate() lives on it and swaps in a new activity, so
        // sheet() calls get() every time.
        val chat = Robolectric.buildActivity(SellaTraActivity::class.java, intent).setup()
        fun sheet(): View? = chat.get().supportFragmentManager.fragments.filterIsInstance<SellaTraSettingsFragment>().lastOrNull()?.view
        ChatTesting.waitFor("the chat") { chat.get().findViewById<View>(R.id.imageButtonMore).hasOnClickListeners() }
        chat.get().findViewById<View>(R.id.imageButtonMore).performClick()
        ChatTesting.waitFor("the settings") { sheet()?.let { "Moda sahil yürüyüşü" in AppTesting.texts(it) } == true }
        chat.recreate()
        ChatTesting.waitFor("the settings again") { sheet()?.let { "Moda sahil yürüyüşü" in AppTesting.texts(it) } == true }
    }

    /** In a chat closed to attendees, Ayşe asks Mehmet for permission to write; the bar then reads "İstek gönderildi". */
    @Test
    fun attendeeAsksForPermission() {
        // The chat is closed before sign-in and opening, so it loads as closed.
        synchronized(server.store) { server.store.closedChats += "m2" }
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val chat = openChat("m2")
        val bar = chat.findViewById<TextView>(R.id.permissionButtonTextView)
        ChatTesting.waitFor("the ask bar") { bar.text == "Mesaj göndermek istiyorum" }
        bar.performClick()
        var dialog: View? = null
        ChatTesting.waitFor("the permission dialog") {
            // The found view is kept in the outer variable for use after the wait.
            dialog = chat.supportFragmentManager.fragments.filterIsInstance<PermissionDialogFragment>().firstOrNull()?.view; dialog != null
        }
        // The dialog's button shares the bar's id, so it is looked up inside the dialog's view.
        dialog!!.findViewById<View>(R.id.permissionButtonTextView).performClick()
        ChatTesting.waitFor("the request to show as sent") { bar.text == "İstek gönderildi" }
        // single() also fails on duplicates, so one tap must yield exactly one pending request for
        // u1.
        assertEquals("pending", server.store.writeRequests.single { it.masaId == "m2" && it.userId == "u1" }.status)
    }

    /** Ayşe's permission dialog in a closed chat stays when the chat is recreated; its request then reaches the new screen's bar. */
    @Test
    fun permissionDialogOutlivesARecreatedChat() {
        synchronized(server.store) {
            // A new masa organised by u2 with u1 attending is then closed, so the signed-in
            // attendee gets the ask bar.
            server.store.masas += Store.Masa(id = "m30", title = "Bahar pikniği", organizerId = "u2", categoryId = 1, city = "İstanbul",
                startInDays = 4, venue = Store.Venue(0, ""), attendees = mutableSetOf("u1"))
            server.store.closedChats += "m30"
        }
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), SellaTraActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", "m30")
        val chat = Robolectric.buildActivity(SellaTraActivity::class.java, intent).setup()
        fun dialog(): View? = chat.get().supportFragmentManager.fragments.filterIsInstance<PermissionDialogFragment>().firstOrNull()?.view
        ChatTesting.waitFor("the ask bar") { chat.get().findViewById<TextView>(R.id.permissionButtonTextView).text == "Mesaj göndermek istiyorum" }
        chat.get().findViewById<View>(R.id.permissionButtonTextView).performClick()
        ChatTesting.waitFor("the permission dialog") { dialog() != null }
        chat.recreate()
        ChatTesting.waitFor("the permission dialog again") { dialog() != null }
        dialog()!!.findViewById<View>(R.id.permissionButtonTextView).performClick()
        // The bar is fetched from the new activity, because views from before recreate() belong to
        // the destroyed one.
        ChatTesting.waitFor("the request to show as sent") { chat.get().findViewById<TextView>(R.id.permissionButtonTextView).text == "İstek gönderildi" }
        assertEquals("pending", server.store.writeRequests.single { it.masaId == "m30" && it.userId == "u1" }.status)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule(chat = true)
    }
}
