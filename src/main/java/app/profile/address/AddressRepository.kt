package app.profile.address

import app.api.MasaApi
import app.api.NetworkResource
import app.api.ResourceStrings
import app.prefs.SharedPrefsManager
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCity
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updateaddress.AddressDistrict

class AddressRepository(
    sharedPrefsManager: SharedPrefsManager,
    val api: MasaApi,
    private val stringProvider: ResourceStrings,
) : NetworkResource() {
    /**
     * These caches are public mutable collections held per repository instance, so every user of
     * that instance sees the same entries.
     */
    val countryCache = mutableListOf<AddressCountry>()
    val cityCache = mutableMapOf<String, List<AddressCity>>()
    val districtCache = mutableMapOf<String, List<AddressDistrict>>()
}
