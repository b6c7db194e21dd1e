/*
 * Holds the map address screen's state and fills it from MapAddressRepository. Each request method
 * launches a coroutine in viewModelScope that awaits one repository call and writes the result
 * into a private MutableLiveData, which observers read through a read-only LiveData. Overlapping
 * requests are neither cancelled nor ordered, so the one that finishes last sets the value. The
 * address comes from a camera centre, the place from a prediction's placeId, and the predictions
 * from typed text.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.address

import address.lookup.FetchPlaceDetailsViewModelCoroutine
import address.lookup.FetchPlacesViewModelCoroutine
import address.lookup.MapAddressRepository
import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MapAddressViewModel @Inject constructor(private val mapAddressRepository: MapAddressRepository) : ViewModel() {

    // The names the address/lookup steps use for the repository and the three live values.
    val repository: MapAddressRepository get() = mapAddressRepository
    /**
     * These getters have no backing field and read the private fields at call time, so declaring
     * them above those fields is fine. They return the same objects the LiveData views wrap, so
     * writes through them reach the fragment's observers.
     */
    val mutablePredictions: MutableLiveData<List<AutocompletePrediction>> get() = _predictions
    val mutablePlace: MutableLiveData<Place> get() = _place
    val mutableAddress: MutableLiveData<Address?> get() = _address

    private val _predictions = MutableLiveData<List<AutocompletePrediction>>()
    val predictions: LiveData<List<AutocompletePrediction>> get() = _predictions

    private val _place = MutableLiveData<Place>()
    val place: LiveData<Place> get() = _place

    private val _address = MutableLiveData<Address?>()
    val address: LiveData<Address?> get() = _address

    fun getAutocompletePredictions(query: String) {
        viewModelScope.launch {
            _predictions.value = mapAddressRepository.getAutocompletePredictions(query)
        }
    }

    fun getPlace(placeId: String) {
        viewModelScope.launch {
            _place.value = mapAddressRepository.getPlace(placeId)
        }
    }

    fun setAddress(latLng: LatLng) {
        viewModelScope.launch {
            // Called from the fragment's camera idle listener; a null result clears the shown
            // address line.
            _address.value = mapAddressRepository.getAddress(latLng)
        }
    }

    suspend fun fetchPlaces(query: String) = FetchPlacesViewModelCoroutine(this, query).run()

    suspend fun getPlaceDetails(placeId: String) = FetchPlaceDetailsViewModelCoroutine(this, placeId).run()
}
