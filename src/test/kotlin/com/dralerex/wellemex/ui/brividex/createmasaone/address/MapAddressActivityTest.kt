/*
 * Drives MapAddressActivity under Robolectric through both of its navigation steps and checks the
 * venue it returns. The first test passes an existing VenueModel in VENUE_EXTRA_KEY and waits for
 * the map screen to show that venue's address. It then searches for a place, counts how often the
 * view model's predictions LiveData emits, and picks the first suggestion. Next it moves to the
 * detail fragment, whose title field must already hold the old venue's name, edits that title, and
 * reads the merged venue back from the result intent. The second test starts with no venue and
 * checks that row 0 of a filtered suggestion list resolves to the place that row shows.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.address

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.ChatTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Changing a masa's venue: a place searched on the map (its suggestions asked for once), then the detail step, prefilled from the old venue, returns the new one. */
@RunWith(RobolectricTestRunner::class)
class MapAddressActivityTest {

    @Test
    fun changingTheVenueDescribesTheNewAddress() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted before the activity is built, so they are already
        // in place when the map screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // VenueModel takes fifteen positional arguments. The test later relies on the address
        // (fourth), the phone (fifth) and the title (eighth): the phone must come back unchanged
        // and the title must be prefilled on the detail step.
        val old = VenueModel(1, 41.0256, 28.9741, "Galata Kulesi, Bereketzade, Beyoğlu, İstanbul, Türkiye", "02121234567",
            null, null, "Galata meydanı", null, null, "Türkiye", "İstanbul", null, "Beyoğlu", null)
        val map = Robolectric.buildActivity(MapAddressActivity::class.java,
            Intent(app, MapAddressActivity::class.java).putExtra("VENUE_EXTRA_KEY", old)).setup().get()
        val host = map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        // The map step is the NavHostFragment's primary navigation fragment; its view is taken
        // once and reused while that fragment stays current.
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val address = screen.findViewById<TextView>(R.id.textViewAddress)
        // Waiting for the old address first means the later check for "Moda Sahili" proves that
        // the address actually changed.
        waitFor("the old venue's address") { address.text.startsWith("Galata Kulesi") }

        // a place searched and its suggestion picked: the map moves there; the suggestions came once
        // (showing them asks for none, nor does the pick) and the list stays closed
        val search = screen.findViewById<AutoCompleteTextView>(R.id.searchTextView)
        // The observer is attached before any text is typed, so every emission caused by the
        // search is counted.
        var answers = 0
        (host.childFragmentManager.primaryNavigationFragment as MapAddressFragment).viewModel.predictions.observeForever { answers++ }
        search.setText("Moda")
        ChatTesting.waitFor("the suggestions") { search.isPopupShowing }
        // Setting listSelection to 0 and calling performCompletion replaces the text with row 0's
        // suggestion and fires the item-click path, which is what moves the map.
        search.listSelection = 0
        search.performCompletion()
        ChatTesting.waitFor("the new address") { address.text.startsWith("Moda Sahili") }
        // Exactly one emission is expected; a second would mean that showing the popup or the
        // picked text started another search.
        assertEquals(1, answers)
        assertFalse(search.isPopupShowing)
        // The map step's button navigates to the detail fragment.
        screen.findViewById<View>(R.id.button).performClick()

        waitFor("the detail step") { host.childFragmentManager.primaryNavigationFragment is MapAddressDetailFragment }
        val detail = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The prefilled title comes from the old venue's eighth field, not from its address.
        assertEquals("Galata meydanı", detail.findViewById<EditText>(R.id.textInputEditTextTitle).text.toString())
        detail.findViewById<EditText>(R.id.textInputEditTextTitle).setText("Moda sahili çimenlik")
        detail.findViewById<View>(R.id.button).performClick()

        // Pressing the detail step's button must finish the activity with RESULT_OK, and the venue
        // is read back under the same key it was sent with.
        assertTrue(map.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        val venue = IntentCompat.getParcelableExtra(shadowOf(map).resultIntent, "VENUE_EXTRA_KEY", VenueModel::class.java)!!
        assertEquals("Moda sahili çimenlik", venue.name)
        assertEquals("02121234567", venue.phoneNumber)
        // The message argument prints the actual address if it does not start as expected.
        assertTrue(venue.formattedAddress, venue.formattedAddress.startsWith("Moda Sahili"))
        // A tolerance of 0.001 accepts only latitudes between 40.980 and 40.982, well apart from
        // the old venue's 41.0256.
        assertEquals(40.981, venue.latitude, 0.001)
    }

    @Test
    fun aPickedSuggestionIsThePlaceShownWhenTheListHidesSome() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // No extra is passed, so this map screen starts without an existing venue.
        val map = Robolectric.buildActivity(MapAddressActivity::class.java, Intent(app, MapAddressActivity::class.java)).setup().get()
        val host = map.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val search = screen.findViewById<AutoCompleteTextView>(R.id.searchTextView)
        // "Kar" (Karşıyaka) finds five places; the list shows only the one whose words start with it
        search.setText("Kar")
        ChatTesting.waitFor("the suggestions") { search.isPopupShowing }
        // Row 0 must be the Bostanlı Sahili entry, so a pick that indexed into all five found
        // places instead of the shown rows would land elsewhere.
        search.listSelection = 0
        search.performCompletion()
        ChatTesting.waitFor("the picked place") { screen.findViewById<TextView>(R.id.textViewAddress).text.startsWith("Bostanlı Sahili") }
    }
}
