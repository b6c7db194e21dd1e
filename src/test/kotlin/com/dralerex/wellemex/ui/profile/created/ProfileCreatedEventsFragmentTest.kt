package com.dralerex.wellemex.ui.profile.created

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.AppTesting
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.MasaServer

/** J58: the created tab lists the masas the signed-in user organises, from the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileCreatedEventsFragmentTest {

    @Test
    fun createdTabListsMyMasas() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = openProfileTab(1)
        AppTesting.waitFor("her coming masa, the newest she created") {
            "Online resim sohbeti" in AppTesting.texts(main.window.decorView)
        }
        assertFalse("a masa someone else organises", "Moda sahil yürüyüşü" in AppTesting.texts(main.findViewById(R.id.viewPager)))
    }

    private fun openProfileTab(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        AppTesting.waitFor("the profile pager") { main.findViewById<ViewPager2>(R.id.viewPager)?.adapter != null }
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tab, false)
        return main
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
