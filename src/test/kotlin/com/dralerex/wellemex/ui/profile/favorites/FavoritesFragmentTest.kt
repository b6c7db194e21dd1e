package com.dralerex.wellemex.ui.profile.favorites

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

/** J61: the favourites tab lists a saved masa; its heart removes it on the server and from the list. */
@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {

    @Test
    fun favouritesTabListsAndRemoves() {
        val login = AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        assertTrue(runBlocking { AppTesting.component().masaApi.get().addMasaToFavorites("m2") }.isSuccessful)
        val main = openProfileTab(3)
        AppTesting.waitFor("the favourite masa") { "Kahve tadımı atölyesi" in AppTesting.texts(main.window.decorView) }
        val row = main.findViewById<View>(R.id.imageButtonFavorite)
        row.performClick()
        AppTesting.waitFor("the server to drop the favourite") { "m2" !in server.store.user("u1")!!.favorites }
        AppTesting.waitFor("the row to leave the list") { "Kahve tadımı atölyesi" !in AppTesting.texts(main.findViewById(R.id.viewPager)) }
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
