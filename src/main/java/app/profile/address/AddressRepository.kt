package app.profile.address

import app.api.MasaApi
import app.api.NetworkResource
import app.api.ResourceStrings
import prefs.SharedPrefsManager
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCity
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updateaddress.AddressDistrict

class AddressRepository(
    sharedPrefsManager: SharedPrefsManager,
    val api: MasaApi,
    val stringProvider: ResourceStrings,
) : NetworkResource() {
    /**
     * These caches are public mutable collections held per repository instance, so every user of
     * that instance sees the same entries.
     */
    val countryCache = mutableListOf<AddressCountry>()
    val cityCache = mutableMapOf<Int, List<AddressCity>>()
    val districtCache = mutableMapOf<Int, List<AddressDistrict>>()

    /** The cities of the country with this name (countries and cities are cached). */
    suspend fun getCities(countryName: String?) = CitiesLoader(countryName, this).load()

    /** The districts of the named city of the named country (all lists are cached). */
    suspend fun getDistricts(countryName: String?, cityName: String?) = DistrictsLoader(countryName, cityName, this).load()
}
