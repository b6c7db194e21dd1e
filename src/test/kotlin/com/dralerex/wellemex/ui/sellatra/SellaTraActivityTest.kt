/*
 * Checks the chat screen against one class-wide test server. It covers paging to older messages,
 * sending, editing, quoting and pinning, a message pushed by another member over a socket, and the
 * delete sheet surviving recreation. openChatWithNotes seeds numbered, one-second-apart messages
 * under the store's lock, signs in and returns the started activity. Tests then wait on screen or
 * store conditions. Several conditions scroll the RecyclerView as part of the check, so rows that
 * arrive late get laid out before their text is searched.
 */
package com.dralerex.wellemex.ui.sellatra

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.sellatra.dialog.DeleteMessageDialogFragment
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.ChatTesting
import com.dralerex.wellemex.R
import io.socket.client.IO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.MessageState
import stubs.server.Store
import java.time.Instant
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Ayşe in the chat of "Kahve tadımı atölyesi", which holds 21 of Mehmet's notes (more than one page). */
@RunWith(RobolectricTestRunner::class)
class SellaTraActivityTest {

    @Test
    fun olderPageLoadsEditShowsQuoteAndPinnedListClose() {
        val activity = openChatWithNotes("m2", "n", "Not", 21)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun shown(text: String) = text in AppTesting.texts(list)
        // Scrolls to the last adapter position, where the sent message is expected.
        fun bottom() = list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Only laid-out children are searched, so the text must be on screen; first() throws
        // otherwise.
        fun row(text: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppTesting.texts(it) }
        fun view(id: Int) = activity.findViewById<View>(id)
        ChatTesting.waitFor("the newest page") { shown("Not 21") }

        // scrolling up past the sixth row asks for the page before
        list.scrollToPosition(5)
        // The scroll to 0 runs again on every check, so the top row is reached after the older
        // page arrives.
        ChatTesting.waitFor("the page before it") { list.scrollToPosition(0); shown("Not 1") }

        activity.findViewById<EditText>(R.id.chatMessageEditText).setText("Ben de geliyorum")
        view(R.id.chatMessageSendButton).performClick()
        // The scroll to the bottom repeats on each check so the sent row gets laid out.
        ChatTesting.waitFor("the sent message") { bottom(); shown("Ben de geliyorum") }
        row("Ben de geliyorum").performLongClick()
        view(R.id.messageLongEditLinearLayout).performClick()
        activity.findViewById<EditText>(R.id.editMessageEditText).setText("Ben de geliyorum, iki kişiyiz")
        view(R.id.editMessageSendImageView).performClick()
        // Both the new text and the edited marker must show.
        ChatTesting.waitFor("the edit from the server") { shown("Ben de geliyorum, iki kişiyiz") && shown("düzenlendi") }

        row("Not 20").performLongClick()
        view(R.id.messageLongQuoteLinearLayout).performClick()
        // Quoting is asserted at once, with no wait, while pinning below is awaited.
        assertEquals(View.VISIBLE, view(R.id.quoteMessageCardView).visibility)
        view(R.id.quoteMessageCloseImageView).performClick()
        assertEquals(View.GONE, view(R.id.quoteMessageCardView).visibility)

        row("Not 21").performLongClick()
        view(R.id.messageLongPinnedLinearLayout).performClick()
        ChatTesting.waitFor("the pinned bar") { view(R.id.sellaTraPinnedLinearLayout).visibility == View.VISIBLE }
        view(R.id.sellaTraPinnedLinearLayout).performClick()
        assertEquals(View.VISIBLE, view(R.id.pinnedMessageListLinearLayout).visibility)
        view(R.id.pinnedMessageListBackImageView).performClick()
        assertEquals(View.GONE, view(R.id.pinnedMessageListLinearLayout).visibility)
    }

    /** A member's new message while Ayşe reads the newest ones in "Moda sahil yürüyüşü": the list moves down to it. */
    @Test
    fun newMessageFromAMemberShowsAtTheBottom() {
        val activity = openChatWithNotes("m1", "w", "Yürüyüş notu", 12)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        ChatTesting.waitFor("the newest messages") { "Yürüyüş notu 12" in AppTesting.texts(list) }
        // Takes the first element of the pair issued for u2, the notes' author, to connect a
        // second client as that member.
        val token = server.store.issueTokens(server.store.user("u2")!!).first
        // The Socket.IO client uses only the websocket transport and carries the token in the
        // query string.
        val mehmet = IO.socket(server.socketUrl, IO.Options().apply { transports = arrayOf("websocket"); query = "token=$token" }).connect()
        ChatTesting.waitFor("Mehmet's socket") { mehmet.connected() }
        // Sends to m1, the chat open on screen, so the new row should appear in the list being
        // watched.
        mehmet.emit("chat message", JSONObject().put("masaId", "m1").put("msg", "Saat 9'da iskelede buluşalım"))
        ChatTesting.waitFor("Mehmet's message on screen") { "Saat 9'da iskelede buluşalım" in AppTesting.texts(list) }
        mehmet.close()
    }

    /** Mehmet's delete sheet for his message in "Boğazda tekne turu" stays when the chat is recreated (a turn of the phone), and still deletes it. */
    @Test
    fun deleteSheetOutlivesARecreatedChat() {
        // Message t1 in m8 is written by u2, the account the class doc calls the organiser, who
        // signs in next.
        synchronized(server.store) { server.store.messages += Store.Message("t1", "m8", "u2", "İskelede buluşuyoruz") }
        AppTesting.signIn("mehmet@mail.test", "Mehmet.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), SellaTraActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", "m8")
        val chat = Robolectric.buildActivity(SellaTraActivity::class.java, intent).setup()
        val list = chat.get().findViewById<RecyclerView>(R.id.recyclerView)
        ChatTesting.waitFor("his message") { "İskelede buluşuyoruz" in AppTesting.texts(list) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "İskelede buluşuyoruz" in AppTesting.texts(it) }.performLongClick()
        // The long press opened the message menu, and its delete entry brings up the sheet awaited
        // below.
        chat.get().findViewById<View>(R.id.messageLongDeleteLinearLayout).performClick()
        // Resolved through get() on each call because recreate() replaces the activity.
        fun sheet() = chat.get().supportFragmentManager.fragments.filterIsInstance<DeleteMessageDialogFragment>().firstOrNull()?.view
        ChatTesting.waitFor("the delete sheet") { sheet() != null }
        chat.recreate()
        ChatTesting.waitFor("the delete sheet again") { sheet() != null }
        sheet()!!.findViewById<View>(R.id.deleteMessageDialogTextView).performClick()
        // Deletion is read from the store's message state, so the tap made after recreation must
        // reach the server.
        ChatTesting.waitFor("the server to delete it") { server.store.messageState(server.store.messages.single { it.id == "t1" }).deleted }
    }

    /** Mehmet's [count] notes "[text] 1".."[text] [count]" in [masaId]'s chat, a second apart; then Ayşe opens that chat. */
    private fun openChatWithNotes(masaId: String, idPrefix: String, text: String, count: Int): SellaTraActivity {
        // Note i is stamped now minus (600 − i) seconds. For example, note 1 is 599 s old and note
        // 21 is 579 s old, so a higher number is newer by one second each.
        synchronized(server.store) {
            (1..count).forEach { i ->
                Store.Message("$idPrefix$i", masaId, "u2", "$text $i").also { server.store.messages += it }
                    .also { server.store.setMessageState(it, MessageState(Instant.now().minusSeconds(600L - i))) }
            }
        }
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), SellaTraActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masaId)
        return Robolectric.buildActivity(SellaTraActivity::class.java, intent).setup().get()
    }

    companion object {
        /**
         * This uses the same class-wide rule as the other chat tests, built with the chat option.
         */
        @get:ClassRule @JvmStatic val server = ServerRule(chat = true)
    }
}
