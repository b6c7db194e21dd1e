/*
 * Signs in, opens the profile's tab at index 1, and waits until a masa the signed-in user
 * organises appears. The test then checks that a masa organised by someone else is absent, reading
 * texts only from the profile's ViewPager.
 */
package com.dralerex.wellemex.ui.profile.created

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

/** The created tab lists the masas the signed-in user organises, from the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileCreatedEventsFragmentTest {

    @Test
    fun createdTabListsMyMasas() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = AppTesting.openProfileTab(1)
        AppTesting.waitFor("her coming masa, the newest she created") {
            "Online resim sohbeti" in AppTesting.texts(main.window.decorView)
        }
        // Limiting the check to the ViewPager keeps texts elsewhere in the window from counting.
        assertFalse("a masa someone else organises", "Moda sahil yürüyüşü" in AppTesting.texts(main.findViewById(R.id.viewPager)))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
