/*
 * Opens MainActivity's home tab and waits for the announcement text and the see-all link to render
 * from the server's data. It clicks the announcement by walking up from its TextView to the
 * nearest view that has a click listener. It then captures the next started activity and checks
 * that it is MasaDetailActivity carrying masa id m1. Finally it scrolls the feed until the
 * shortcut row appears.
 */
package com.dralerex.wellemex.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The home feed shows the server's shortcuts and announcements; an announcement's masa link opens that masa. */
@RunWith(RobolectricTestRunner::class)
class HomeCarouselTest {

    /**
     * Flattens the view tree depth first, so first can find the announcement's TextView however
     * deeply it is nested.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun announcementLinkOpensTheMasa() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        waitFor("the announcements") { "Moda'da yürüyüş" in texts(main.window.decorView) }
        // Waiting for the see-all text ensures the masa carousel is present before the shortcuts
        // are looked for below it.
        waitFor("the masa carousel's see-all link") { "Tümü" in texts(main.window.decorView) }
        views(main.window.decorView).first { it is TextView && it.text.toString() == "Moda'da yürüyüş" }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is kept in started as soon
        // as it is non-null.
        waitFor("the masa detail") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(MasaDetailActivity::class.java.name, started!!.component!!.className)
        assertEquals("m1", started!!.getStringExtra("MASA_ID_EXTRA_KEY"))
        // the shortcuts come below the masa carousel
        val feed = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Each poll scrolls 300 px further until the shortcut text is laid out.
        waitFor("the shortcuts") { feed.scrollBy(0, 300); "Ücretsiz masalar" in texts(main.window.decorView) }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
