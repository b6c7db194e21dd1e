/*
 * A Robolectric test of the profile's attended tab. It checks that the tab lists a masa the user
 * attended and leaves out one that she organised.
 */
package com.dralerex.wellemex.ui.profile.participated

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.AppTesting
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The attended tab lists the masas the signed-in user attended, from the server. */
@RunWith(RobolectricTestRunner::class)
class ParticipatedEventsFragmentTest {

    @Test
    fun attendedTabListsAttendedMasa() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        // Opens the profile's tab at index 2, the attended tab.
        val main = AppTesting.openProfileTab(2)
        AppTesting.waitFor("the masa she attends, the newest first") { "Kahve tadımı atölyesi" in AppTesting.texts(main.window.decorView) }
        // Only the pager is searched, since the profile header can show the organised masa
        // elsewhere on screen.
        assertFalse("a masa she organised", "Sabah koşusu" in AppTesting.texts(main.findViewById(R.id.viewPager)))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
