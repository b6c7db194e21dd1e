package com.dralerex.wellemex.ui.masa.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.masa.list.MasaListAdapter
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.MasaServer

/** J20: the server's sort filter, chosen in the list's filter sheet, orders the list (here: highest fee first). */
@RunWith(RobolectricTestRunner::class)
class MasaListSortTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tap(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text && it.isShown }
        .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()

    @Test
    fun sortByHighestFee() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("masaapp://list?city=İstanbul&city=Ankara")).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
        waitFor("the list's sort filter") { "Sırala" in texts(main.window.decorView) }
        tap(main.window.decorView, "Sırala")
        fun sheet() = host.childFragmentManager.fragments.filterIsInstance<FilterDialogFragment>().firstOrNull()?.dialog?.window?.decorView
        waitFor("the sort sheet") { sheet()?.let { "Önce en yüksek ücret" in texts(it) } == true }
        tap(sheet()!!, "Önce en yüksek ücret")
        tap(sheet()!!, "Uygula")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewMasaList)
        // the list's rows as the adapter holds them (the screen shows the first one or two)
        fun titles() = (list.adapter as MasaListAdapter).items.map { it.title }
        waitFor("the list by fee") { titles().firstOrNull() == "Akşam yemeği buluşması" }
        assertEquals(listOf("Akşam yemeği buluşması", "Kahve tadımı atölyesi", "Moda sahil yürüyüşü"), titles().take(3))
    }

    companion object {
        private lateinit var server: MasaServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = MasaServer().start()
            System.setProperty("masa.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
