package com.dralerex.wellemex.ui.profile.main

import android.widget.TextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.AppTesting
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.MasaServer

/** J56: signed in, the profile tab shows the user's name and the server's follower/following counts. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    @Test
    fun profileTabShowsSignedInUsersNameAndCounts() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        AppTesting.waitFor("the profile header") {
            main.findViewById<TextView>(R.id.textViewName)?.text?.toString() == "Ayşe Yılmaz"
        }
        assertEquals("2", main.findViewById<TextView>(R.id.textViewFollowerCount).text.toString())
        assertEquals("1", main.findViewById<TextView>(R.id.textViewFollowingCount).text.toString())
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
