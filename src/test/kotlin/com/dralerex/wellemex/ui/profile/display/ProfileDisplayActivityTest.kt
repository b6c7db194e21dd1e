/*
 * Opens ProfileDisplayActivity for other users against the server held by the class rule. The
 * first test waits for u2's name and coming masa, taps follow, and checks that the server store
 * records u3 as a follower and that the unfollow control appears. The second test seeds 20 past
 * masas attended by u4, opens that profile's attended tab, and scrolls to the end. It checks that
 * paging settles at exactly 20 rows, with no page fetched twice.
 */
package com.dralerex.wellemex.ui.profile.display

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.attended.ui.AttendedFragment
import com.dralerex.wellemex.ui.profile.display.attended.AttendedViewModel
import com.dralerex.wellemex.R
import com.dralerex.wellemex.AppTesting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Store
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Another user's profile shows their name and masas; follow makes the server hold the follow. */
@RunWith(RobolectricTestRunner::class)
class ProfileDisplayActivityTest {

    @Test
    fun otherUsersProfileShowsAndFollows() {
        AppTesting.signIn("zeynep@mail.test", "Zeynep.1234")
        val intent = ProfileDisplayActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "u2")
        val activity = Robolectric.buildActivity(ProfileDisplayActivity::class.java, intent).setup().get()
        AppTesting.waitFor("Mehmet's profile and his coming masa") {
            AppTesting.texts(activity.window.decorView).containsAll(listOf("Mehmet Demir", "Kahve tadımı atölyesi"))
        }
        activity.findViewById<View>(R.id.textViewFollow).performClick()
        // The server holding u3 among u2's followers is checked before the screen, which changes
        // only after the response.
        AppTesting.waitFor("the server to hold the follow") { "u3" in server.store.user("u2")!!.followers }
        AppTesting.waitFor("the unfollow button") { activity.findViewById<View>(R.id.textViewUnfollow).visibility == View.VISIBLE }
    }

    @Test
    fun attendedTabOfExactlyOnePageShowsEachMasaOnce() {
        // Twenty past masas, with startInDays from -1 to -20, all list u4 as an attendee; the set
        // is written under the store's lock because the server reads it from other threads.
        synchronized(server.store) {
            (1..20).forEach { i ->
                server.store.masas += Store.Masa(id = "a$i", title = "Yürüyüş $i", organizerId = "u2", categoryId = 1, city = "İstanbul",
                    startInDays = -i, venue = Store.Venue(0, ""), attendees = mutableSetOf("u4"))
            }
        }
        AppTesting.signIn("zeynep@mail.test", "Zeynep.1234")
        val intent = ProfileDisplayActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "u4")
        val activity = Robolectric.buildActivity(ProfileDisplayActivity::class.java, intent).setup().get()
        AppTesting.waitFor("Can's profile") { "Can Öztürk" in AppTesting.texts(activity.window.decorView) }
        // Page 1 of the ViewPager is the attended tab; false skips the scroll animation.
        activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        // Collects fragments recursively, because ViewPager2 pages can sit in child fragment
        // managers.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // Only a fragment with a view is usable, since ViewPager2 can keep fragments whose views
        // are not yet created.
        fun attended() = all(activity.supportFragmentManager).filterIsInstance<AttendedFragment>().firstOrNull { it.view != null }
        AppTesting.waitFor("the attended tab") { attended() != null }
        val tab = attended()!!
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        AppTesting.waitFor("the 20 attended masas") { list.adapter?.itemCount == 20 }
        // the rows near the end ask for more only while there is more
        list.scrollToPosition(16)
        // Position 16 is laid out first, so that the near-end rows bind and can trigger a
        // load-more request.
        AppTesting.waitFor("the rows near the end") { list.findViewHolderForAdapterPosition(16) != null }
        list.scrollToPosition(19)
        val model = ViewModelProvider(tab)[AttendedViewModel::class.java]
        // The wait ends only once no load is running, so that any extra page request has finished
        // before the count is checked.
        AppTesting.waitFor("the end of the list, settled") { list.findViewHolderForAdapterPosition(19) != null && !model.loading }
        // A duplicated page would show as 40 rows here, and a missing page as fewer than 20.
        assertEquals(20, list.adapter!!.itemCount)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
