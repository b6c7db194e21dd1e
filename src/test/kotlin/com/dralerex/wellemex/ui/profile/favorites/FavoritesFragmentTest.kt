/*
 * Robolectric tests of the profile's favourites tab against a fake server shared by both tests.
 * Each test signs in and adds a favourite through the app's own masa API. It then opens the
 * favourites tab and taps the row's heart. The first test checks that the removal reaches the
 * server and that the row leaves the list. The second removes the favourite first, so the heart's
 * removal is refused, then checks that the refusal is reported and the heart comes back.
 */
package com.dralerex.wellemex.ui.profile.favorites

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.FavoritesFragment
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

/** The favourites tab lists a saved masa; its heart removes it on the server and from the list. */
@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {

    @Test
    fun favouritesTabListsAndRemoves() {
        val login = AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        // The favourite is added through the API rather than the UI, so the tab has something to
        // list when it opens.
        assertTrue(runBlocking { AppTesting.component().masaApi.get().addMasaToFavorites("m2") }.isSuccessful)
        // Opens the profile's tab at index 3, the favourites tab.
        val main = AppTesting.openProfileTab(3)
        AppTesting.waitFor("the favourite masa") { "Kahve tadımı atölyesi" in AppTesting.texts(main.window.decorView) }
        // findViewById returns the first heart in the hierarchy, which is the favourite masa's
        // row.
        val row = main.findViewById<View>(R.id.imageButtonFavorite)
        row.performClick()
        AppTesting.waitFor("the server to drop the favourite") { "m2" !in server.store.user("u1")!!.favorites }
        // Only the pager is searched, so text elsewhere on the profile cannot keep the wait from
        // ending.
        AppTesting.waitFor("the row to leave the list") { "Kahve tadımı atölyesi" !in AppTesting.texts(main.findViewById(R.id.viewPager)) }
    }

    @Test
    fun aRemovalTheServerRefusesGivesTheHeartBack() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val api = AppTesting.component().masaApi.get()
        assertTrue(runBlocking { api.addMasaToFavorites("m2") }.isSuccessful)
        val main = AppTesting.openProfileTab(3)
        AppTesting.waitFor("the favourite masa") { "Kahve tadımı atölyesi" in AppTesting.texts(main.window.decorView) }
        // removed meanwhile on another device: the server refuses the heart's removal
        assertTrue(runBlocking { api.removeMasaFromFavorites("m2") }.isSuccessful)
        // Walks child fragment managers recursively, because the tab's fragment sits nested below
        // the activity's fragments.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val favorites = all(main.supportFragmentManager).filterIsInstance<FavoritesFragment>().single()
        var refused = false
        // Any event from the view model counts as the refusal. The test does not look at the
        // event's content.
        favorites.viewModel.events.observe(main) { refused = true }
        main.findViewById<View>(R.id.imageButtonFavorite).performClick()
        AppTesting.waitFor("the server's refusal") { refused }
        // The heart is visible again once the screen has reverted the removal.
        AppTesting.waitFor("the heart back on the row") { main.findViewById<View>(R.id.imageButtonFavorite).visibility == View.VISIBLE }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
