/*
 * A Robolectric test of the address screen opened from the profile edit screen. It picks a
 * country, a city and a district, each list loading from the server after the previous pick, and
 * types the street. After saving, it checks the stored description and that a new edit screen
 * shows the full address.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The address chosen from the server's lists is kept and read back on the edit screen. */
@RunWith(RobolectricTestRunner::class)
class UpdateAddressActivityTest {

    @Test
    fun savesAnAddressThatTheEditScreenShows() {
        AppTesting.signIn("can@mail.test", "Can.1234")
        val edit = Robolectric.buildActivity(ProfileUpdateActivity::class.java).setup().get()
        AppTesting.waitFor("the add-address row") { "Adres ekle" in AppTesting.texts(edit.window.decorView) }
        AppTesting.tap("Adres ekle")
        val address = AppTesting.started(UpdateAddressActivity::class.java)
        // Each list fills only after the previous pick. Waiting for a non-empty adapter keeps pick
        // from failing to find its entry.
        AppTesting.waitFor("the countries") { address.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCountry).adapter.count > 0 }
        AppTesting.pick(address.findViewById(R.id.autoCompleteTextViewCountry), "Türkiye")
        AppTesting.waitFor("the cities") { address.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCity).adapter.count > 0 }
        AppTesting.pick(address.findViewById(R.id.autoCompleteTextViewCity), "İzmir")
        AppTesting.waitFor("the districts") { address.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewDistrict).adapter.count > 0 }
        AppTesting.pick(address.findViewById(R.id.autoCompleteTextViewDistrict), "Konak")
        address.findViewById<TextView>(R.id.textInputEditTextAddress).text = "Alsancak 1482 Sok. No:5"
        AppTesting.tap("Kaydet")
        // The ?. lets the wait keep polling while the store has no address for the user yet.
        AppTesting.waitFor("the server to keep it") { server.store.addresses["u4"]?.description == "Alsancak 1482 Sok. No:5" }
        val again = Robolectric.buildActivity(ProfileUpdateActivity::class.java).setup().get()
        AppTesting.waitFor("the address read back") {
            "Alsancak 1482 Sok. No:5 Konak İzmir Türkiye" in AppTesting.texts(again.window.decorView)
        }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
