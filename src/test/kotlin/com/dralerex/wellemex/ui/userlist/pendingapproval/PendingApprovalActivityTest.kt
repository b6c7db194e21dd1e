package com.dralerex.wellemex.ui.userlist.pendingapproval

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.SignIn
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.MasaServer

/** J66: the organiser sees the pending request for his masa and approves it; the server then holds the attendee. */
@RunWith(RobolectricTestRunner::class)
class PendingApprovalActivityTest {

    @Test
    fun organiserApprovesPendingRequest() {
        SignIn.asUser("mehmet@mail.test", "Mehmet.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), PendingApprovalActivity::class.java)
            .putExtra(PendingApprovalActivity.MASA_ID_EXTRA_KEY, "m1")
        val activity = Robolectric.buildActivity(PendingApprovalActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        SignIn.waitFor("the pending request and the masa's title") {
            SignIn.texts(activity.window.decorView).containsAll(listOf("Can Öztürk", "Moda sahil yürüyüşü"))
        }
        list.getChildAt(0).findViewById<View>(R.id.buttonApprove).performClick()
        SignIn.waitFor("the server to hold the approved attendee") { "u4" in server.store.masa("m1")!!.attendees }
        SignIn.waitFor("the row to leave the list") { "Can Öztürk" !in SignIn.texts(list) }
        assertTrue("u4" !in server.store.masa("m1")!!.pending)
    }

    companion object {
        private lateinit var server: MasaServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = MasaServer().start()
            System.setProperty("masa.baseUrl", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
