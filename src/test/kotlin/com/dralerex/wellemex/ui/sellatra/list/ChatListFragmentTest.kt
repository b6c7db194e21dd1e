/*
 * Tests the chat list opened through the inbox deep link in MainActivity against a shared
 * chat-enabled ServerRule. openList signs in, routes a VIEW intent to MainActivity, and digs the
 * RecyclerView out of the nav host's primary fragment once rows have arrived. A second socket
 * signed in as u2 pushes a message, so the list has to reorder live. Rows are located by their
 * title text among the attached children only.
 */
package com.dralerex.wellemex.ui.sellatra.list

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.ChatTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import io.socket.client.IO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Ayşe's chat list (the inbox link) as the chat socket sends it. */
@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest {

    /**
     * Limits the deep link to the app's own package so it resolves to MainActivity. The list
     * counts as loaded once the "Moda sahil yürüyüşü" row is there.
     */
    private fun openList(): RecyclerView {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("masaapp://chat/inbox")).setPackage(app.packageName)).setup().get()
        var list: RecyclerView? = null
        ChatTesting.waitFor("the chat list") {
            // The fragment under mainNavHost hosts the navigation. Its primaryNavigationFragment
            // is the visible destination that owns the list.
            list = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager
                ?.primaryNavigationFragment?.view?.findViewById(R.id.recyclerView)
            list?.let { "Moda sahil yürüyüşü" in AppTesting.texts(it) } == true
        }
        return list!!
    }

    /**
     * Only attached rows are searched. If the title is not laid out, first throws
     * NoSuchElementException.
     */
    private fun row(list: RecyclerView, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in AppTesting.texts(it) }

    /** Mehmet's new message moves its chat to the top (newest first); tapping the row opens that chat. */
    @Test
    fun newMessageMovesItsChatToTheTopAndTheRowOpensIt() {
        val list = openList()
        // Takes the first element of u2's issued tokens as the access token for the socket query.
        val token = server.store.issueTokens(server.store.user("u2")!!).first
        val mehmet = IO.socket(server.socketUrl, IO.Options().apply { transports = arrayOf("websocket"); query = "token=$token" }).connect()
        ChatTesting.waitFor("Mehmet's socket") { mehmet.connected() }
        // Sends to m3, so the test passes only if that chat moves up from a lower position.
        mehmet.emit("chat message", JSONObject().put("masaId", "m3").put("msg", "Tuvalleri ben getiriyorum"))
        ChatTesting.waitFor("the chat with the new message on top") {
            // Reads the title at adapter position 0, which is the top row when the list is ordered
            // newest first.
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.chatListMasaTitleTextView)?.text == "Online resim sohbeti"
        }
        mehmet.close()
        row(list, "Online resim sohbeti").findViewById<View>(R.id.message_container).performClick()
        // nextStartedActivity returns the intent the row click started, without launching the chat
        // screen.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SellaTraActivity::class.java.name, started.component!!.className)
        assertEquals("m3", started.getStringExtra("MASA_ID_EXTRA_KEY"))
    }

    /** The row's swipe action reads "Arşivle"; it removes the chat from the list on the server. */
    @Test
    fun archiveRemovesTheChat() {
        val list = openList()
        // Clicks the archive action directly instead of swiping, after checking its label.
        row(list, "Kahve tadımı atölyesi").findViewById<TextView>(R.id.textViewSetArchive).also { assertEquals("Arşivle", it.text) }.performClick()
        ChatTesting.waitFor("the row to go") { "Kahve tadımı atölyesi" !in AppTesting.texts(list) }
        // The store records removals as "userId:masaId", so u1 archiving m2 shows up as "u1:m2".
        assertEquals(true, "u1:m2" in server.store.removedChats)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule(chat = true)
    }
}
