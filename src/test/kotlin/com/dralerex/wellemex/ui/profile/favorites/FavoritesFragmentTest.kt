package com.dralerex.wellemex.ui.profile.favorites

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

/** J61: the favourites tab lists a saved masa; its heart removes it on the server and from the list. */
@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {

    @Test
    fun favouritesTabListsAndRemoves() {
        val login = AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        assertTrue(runBlocking { AppTesting.component().masaApi.get().addMasaToFavorites("m2") }.isSuccessful)
        val main = AppTesting.openProfileTab(3)
        AppTesting.waitFor("the favourite masa") { "Kahve tadımı atölyesi" in AppTesting.texts(main.window.decorView) }
        val row = main.findViewById<View>(R.id.imageButtonFavorite)
        row.performClick()
        AppTesting.waitFor("the server to drop the favourite") { "m2" !in server.store.user("u1")!!.favorites }
        AppTesting.waitFor("the row to leave the list") { "Kahve tadımı atölyesi" !in AppTesting.texts(main.findViewById(R.id.viewPager)) }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
