/*
 * A Robolectric test of the profile's tickets tab. It waits for the user's ticket to be listed,
 * then finds the tickets fragment through the navigation host. It taps the first row's detail
 * button and checks that the ticket screen is started for one of the user's tickets on the server.
 */
package com.dralerex.wellemex.ui.profile.tickets

import com.dralerex.wellemex.AppTesting
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** A signed-in user's profile tab lists their tickets; a tap opens the ticket. */
@RunWith(RobolectricTestRunner::class)
class ProfileTicketsFragmentTest {

    @Test
    fun profileTabListsMyTicketsAndATapOpensTheTicket() {
        signIn("ayse@mail.test", "Ayse.1234")
        val main = AppTesting.openProfile()
        waitFor("the ticket of m1 in the profile's tickets tab") { "Moda sahil yürüyüşü" in texts(main.window.decorView) }

        val app = RuntimeEnvironment.getApplication()
        // Clears activities started earlier, so the next started activity read below is the one
        // from the tap.
        shadowOf(app).clearNextStartedActivities()
        // The tickets fragment sits under the nav host's primary fragment. single() fails unless
        // exactly one such fragment exists.
        val fragment = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<ProfileTicketsFragment>().single()
        // Returns null if the first row is not laid out yet. The earlier wait for its text makes
        // that row present.
        val row = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<android.view.View>(R.id.buttonDisplayDetail).performClick()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals(TicketDetailActivity::class.java.name, started.component!!.className)
        val mine = server.store.tickets.filter { it.userId == "u1" }.map { it.id }
        // The tapped row may be any of the user's tickets, so only membership is checked.
        assertTrue(started.getStringExtra("EXTRAS_PROFILE_TICKET_ID") in mine)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
