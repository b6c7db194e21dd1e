/*
 * Checks the write-request screen for the organiser. It covers the pending tab loading every page
 * and approving one request, requests returning after recreation, and a refused approval restoring
 * a row's buttons. Each test seeds closed chats, users and requests under the store's lock, signs
 * in, and starts MessageShareActivity with the masa id. The pending tab is the
 * MessageShareFragment whose status is "pending". Results are checked both on the list and in the
 * server store.
 */
package com.dralerex.wellemex.ui.sellatra.settings.messageshare

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.messageshare.MessageShareFragment
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.server.Store
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Mehmet's closed chat has 22 write requests (two pages); the pending tab keeps both pages and approves one. */
@RunWith(RobolectricTestRunner::class)
class MessageShareActivityTest {

    @Test
    fun pendingTabKeepsEveryPageAndApproves() {
        // Twenty-two new attendees each get one request, and the final count of 21 pending shows
        // that requests start pending.
        synchronized(server.store) {
            server.store.closedChats += "m1"
            (1..22).forEach { i ->
                server.store.users += Store.User("w$i", "w$i@mail.test", "W.12345678", "Katılımcı $i")
                server.store.masa("m1")!!.attendees += "w$i"
                server.store.writeRequests += Store.WriteRequest("m1", "w$i")
            }
        }
        AppTesting.signIn("mehmet@mail.test", "Mehmet.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageShareActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", "m1")
        val activity = Robolectric.buildActivity(MessageShareActivity::class.java, intent).setup().get()
        var list: RecyclerView? = null
        AppTesting.waitFor("both pages of requests") {
            // The tab is searched again on each check because it may not exist yet.
            list = activity.supportFragmentManager.fragments.filterIsInstance<MessageShareFragment>()
                .firstOrNull { it.status == "pending" }?.view?.findViewById(R.id.recyclerView)
            // Scrolling to the last item on each check lets the second page load, and the wait
            // ends only at 22 rows.
            list?.let { l -> l.scrollToPosition(l.adapter!!.itemCount - 1); l.adapter!!.itemCount == 22 } == true
        }
        list!!.scrollToPosition(0)
        AppTesting.waitFor("the first page's first request") { "Katılımcı 1" in AppTesting.texts(list!!) }
        // Presses the top laid-out row's primary button, which the check below expects to be w1's.
        list!!.getChildAt(0).findViewById<View>(R.id.messageSharePrimaryButton).performClick()
        AppTesting.waitFor("the server to approve it") { server.store.writeRequests.first { it.userId == "w1" }.status == "approved" }
        // 22 seeded requests minus the one approved.
        assertEquals(21, server.store.writeRequests.count { it.masaId == "m1" && it.status == "pending" })
    }

    /** The tabs come back with their requests when the screen is recreated (a turn of the phone). */
    @Test
    fun requestsStayAfterARecreatedScreen() {
        val (screen, list) = openPendingRequests("m8", "u3")
        // The list is looked up again through the returned function, against the new activity.
        screen.recreate()
        AppTesting.waitFor("the request again") { list(screen.get())?.let { "Zeynep Kaya" in AppTesting.texts(it) } == true }
    }

    /** An approval the server refuses (the attendee left meanwhile) gives the row its buttons back. */
    @Test
    fun aRefusedApprovalGivesTheRowItsButtonsBack() {
        val (screen, list) = openPendingRequests("m16", "u3")
        // The row is taken before u3 leaves m16, so the approval is sent after the attendee has
        // left.
        val row = list(screen.get())!!.getChildAt(0)
        synchronized(server.store) { server.store.masa("m16")!!.attendees -= "u3" }
        row.findViewById<View>(R.id.messageSharePrimaryButton).performClick()
        AppTesting.waitFor("the row's buttons back") {
            // Reads child 0 of the current list, not the captured row, and needs its button
            // visible and its progress hidden.
            list(screen.get())!!.getChildAt(0).let { it.findViewById<View>(R.id.messageSharePrimaryButton).isShown && !it.findViewById<View>(R.id.messageShareCircularProgress).isShown }
        }
        assertEquals("pending", server.store.writeRequests.single { it.masaId == "m16" }.status)
    }

    /** Mehmet's write requests of [masaId] (closed), one from [userId], on the pending tab. */
    private fun openPendingRequests(masaId: String, userId: String): Pair<ActivityController<MessageShareActivity>, (MessageShareActivity) -> RecyclerView?> {
        synchronized(server.store) {
            server.store.closedChats += masaId
            server.store.writeRequests += Store.WriteRequest(masaId, userId)
        }
        AppTesting.signIn("mehmet@mail.test", "Mehmet.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageShareActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masaId)
        val screen = Robolectric.buildActivity(MessageShareActivity::class.java, intent).setup()
        // A function rather than a view, so callers can apply it to the activity that recreate()
        // creates.
        val list = { activity: MessageShareActivity -> activity.supportFragmentManager.fragments.filterIsInstance<MessageShareFragment>()
            .firstOrNull { it.status == "pending" }?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        AppTesting.waitFor("the request") { list(screen.get())?.let { "Zeynep Kaya" in AppTesting.texts(it) } == true }
        return screen to list
    }

    companion object {
        /**
         * Built without the chat option that the chat tests pass.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
