/*
 * Checks the follower counter on the profile screen under Robolectric. After a sign-in, the
 * profile tab opens and a tap on the counter opens the followers list fragment. A tap on one row's
 * follow button must then show up in the test server's store as a following of user u1.
 */
package app.ui.userlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The follower counter on my profile opens my followers; following one back there reaches the server. */
@RunWith(RobolectricTestRunner::class)
class UserListFragmentTest {

    @Test
    fun followersListFromProfileFollowsBack() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = AppTesting.openProfile()
        AppTesting.waitFor("the profile header") { AppTesting.texts(main.window.decorView).contains("Ayşe Yılmaz") }
        main.findViewById<View>(R.id.linearLayoutFollowerContainer).performClick()
        // The list is shown from inside ProfileFragment, so it is looked up in that fragment's
        // child fragment manager. ProfileFragment is reached as the nav host's primary navigation
        // fragment.
        val profile = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
            .childFragmentManager.primaryNavigationFragment as ProfileFragment
        var list: UserListFragment? = null
        AppTesting.waitFor("the followers list") {
            list = profile.childFragmentManager.findFragmentByTag("UserListDialogFragment") as UserListFragment?
            list?.view?.let { AppTesting.texts(it).containsAll(listOf("Mehmet Demir", "Zeynep Kaya")) } == true
        }
        val rows = list!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows that have been laid out are children of the RecyclerView, and first throws if
        // the wanted row is not among them.
        val zeynep = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Zeynep Kaya" in AppTesting.texts(it) }
        zeynep.findViewById<View>(R.id.buttonFollow).performClick()
        // The follow call finishes on another thread, so the test polls user u1's followings in
        // the store until u3 appears.
        AppTesting.waitFor("the server to hold the follow") { "u3" in server.store.user("u1")!!.followings }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
