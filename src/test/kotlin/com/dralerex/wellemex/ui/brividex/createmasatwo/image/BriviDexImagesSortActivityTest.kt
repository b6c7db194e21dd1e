/*
 * Opens BriviDexImagesSortActivity with three photo URLs whose files are first put into
 * ServerRule's store as uploads, so the server has something to delete. The test deletes the
 * middle row with its delete button and waits until the upload is gone from the store and the
 * adapter holds two items. It then calls SortItemTouchCallback.onMove directly rather than
 * simulating a drag, and presses Done. The result intent must list the remaining URLs in their new
 * order, under the same extra key they arrived with.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo.image

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.brividex.sort.SortItemTouchCallback
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Upload
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The photos of step 2 sorted: one deleted on the server, the last dragged to the cover, Done closes with the new order. */
@RunWith(RobolectricTestRunner::class)
class BriviDexImagesSortActivityTest {

    @Test
    fun deletesOnTheServerReordersAndDoneClosesWithTheOrder() {
        // The signed-in user's id becomes the owner of each stored upload.
        val login = signIn("ayse@mail.test", "Ayse.1234")
        val photos = listOf("cay.png", "simit.png", "vapur.png").map { name ->
            server.store.uploads[name] = Upload(name, login.userId, "image/png", ByteArray(8), "masa")
            "${server.baseUrl}cdn/$name"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), BriviDexImagesSortActivity::class.java)
            .putStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY", ArrayList(photos))
        val controller = Robolectric.buildActivity(BriviDexImagesSortActivity::class.java, intent).setup()
        val activity = controller.get()
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as BriviDexImagesSortFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts laid-out rows, so waiting for three means every photo has been bound
        // before a row is clicked.
        waitFor("three rows") { list.childCount == 3 }

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imageButtonDelete).performClick()
        // Both conditions must hold: the file is gone from the server's store and the adapter has
        // dropped it locally.
        waitFor("the photo deleted on the server") { "simit.png" !in server.store.uploads && fragment.imageAdapter.items.size == 2 }
        // the last photo dragged onto the first row becomes the cover
        waitFor("two rows") { list.childCount == 2 }
        // Moving position 1 onto position 0 turns [cay, vapur] into [vapur, cay], so the last
        // photo becomes the cover.
        SortItemTouchCallback(fragment).onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)

        activity.findViewById<View>(R.id.button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The expected order is photos[2] then photos[0]; photos[1] was deleted.
        assertEquals(listOf(photos[2], photos[0]), shadowOf(activity).resultIntent.getStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY"))
    }

    companion object {
        /**
         * A single ServerRule serves the whole class; the test reaches it through its store and
         * baseUrl.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
