/*
 * Builds one address from the nearest directory place, capped by maxResults; Android's Geocoder
 * may find none and throws on latitudes beyond ±90 or longitudes beyond ±180, unchecked here.
 */
package stubs.device

import android.location.Address
import android.location.Geocoder
import com.google.android.libraries.places.api.net.PlaceDirectory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * Stand-in for the device's geocoder (android.location.Geocoder, which answers nothing under Robolectric): a
 * Robolectric shadow named in src/test/resources/robolectric.properties, so the start command and every test have
 * it. Own code. The address at a position is that of the nearest place of the Places stand-in's directory
 * (PlaceDirectory.nearest): its name and address as the address line, its position, and the address's parts
 * ("…, district, city, country") as sub-locality, sub-admin area, admin area and country.
 */
@Implements(Geocoder::class)
class PlaceGeocoder {

    @Implementation
    @Suppress("unused")
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        val place = PlaceDirectory.nearest(latitude, longitude)
        val parts = place.address!!.split(", ").reversed()
        return listOf(Address(Locale.getDefault()).apply {
            featureName = place.name
            setAddressLine(0, "${place.name}, ${place.address}")
            this.latitude = place.latLng!!.latitude
            this.longitude = place.latLng!!.longitude
            countryName = parts.getOrNull(0)
            adminArea = parts.getOrNull(1)
            subAdminArea = parts.getOrNull(2)
            subLocality = parts.getOrNull(3)
        }).take(maxResults)
    }
}
