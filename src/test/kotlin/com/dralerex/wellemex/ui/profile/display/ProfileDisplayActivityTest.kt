package com.dralerex.wellemex.ui.profile.display

import android.view.View
import com.dralerex.wellemex.R
import com.dralerex.wellemex.AppTesting
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** J62: another user's profile shows their name and masas; follow makes the server hold the follow. */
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
        AppTesting.waitFor("the server to hold the follow") { "u3" in server.store.user("u2")!!.followers }
        AppTesting.waitFor("the unfollow button") { activity.findViewById<View>(R.id.textViewUnfollow).visibility == View.VISIBLE }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
