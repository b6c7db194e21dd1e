/*
 * Keeps the address form's current selections and UI state, and turns each UpdateAddressEvent sent
 * to onSuccess into a change. Country and city picks launch coroutines that receive this view
 * model. District, state and address are stored at once and copied into stateFlow. stateFlow
 * reaches the activity as uiState, and eventChannel reaches it as events.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.wellemex.common.Kind
import app.wellemex.common.SingleLiveEvent
import app.profile.address.AddressRepository
import app.profile.address.CityChangeCoroutine
import app.profile.address.CountryChangeCoroutine
import app.profile.address.SaveCoroutine
import app.profile.address.SaveEvent
import app.profile.address.UpdateAddressUiState
import app.ui2.StateViewModel
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.api.ResourceStrings

class UpdateAddressViewModel(
    val addressRepository: AddressRepository,
    val profileUpdateRepository: ProfileUpdateRepo,
    val stringProvider: ResourceStrings,
) : StateViewModel() {

    /**
     * These fields hold the last values picked or typed. The district, state and address branches
     * of onSuccess write them before copying them into stateFlow.
     */
    var country: String? = null
    val cityOptions = ArrayList<AddressCity>()
    var city: String? = null
    val districtOptions = ArrayList<AddressDistrict>()
    var district: String? = null
    var address: String? = null
    var state: String? = null

    /**
     * This is the single source of UI state, and each change goes through update, so the
     * read-copy-write of the state is atomic.
     */
    val stateFlow = MutableStateFlow(
        UpdateAddressUiState(
        ),
    )

    /**
     * asLiveData collects stateFlow only while the LiveData has active observers.
     */
    val uiState: LiveData<UpdateAddressUiState> = stateFlow.asLiveData()

    val eventChannel = SingleLiveEvent<SaveEvent>()
    /**
     * This is the same instance as eventChannel, under the name the activity observes.
     */
    val events: SingleLiveEvent<SaveEvent> = eventChannel
    val countryOptions = arrayListOf<AddressCountry>()

    override fun onSuccess(kind: Kind) {
        // Any kind that is not an UpdateAddressEvent is ignored.
        if (kind !is UpdateAddressEvent) return

        when (kind) {
            is UpdateAddressEvent.CountryEvent -> launch(
                CountryChangeCoroutine(
                    this,
                    kind.value?.toString(),
                ),
            )

            is UpdateAddressEvent.CityEvent -> launch(
                CityChangeCoroutine(
                    this,
                    kind.value?.toString(),
                ),
            )

            is UpdateAddressEvent.DistrictEvent -> {
                // A null value stays null here and clears the stored district.
                this.district = kind.value?.toString()
                stateFlow.update {
                    // Picking a district clears its error, while the state branch below leaves all
                    // errors as they are.
                    it.copy(
                        district = district,
                        districtError = null,
                    )
                }
            }

            is UpdateAddressEvent.StateEvent -> {
                this.state = kind.value?.toString()
                stateFlow.update {
                    it.copy(
                        state = state,
                    )
                }
            }

            is UpdateAddressEvent.AddressEvent -> {
                this.address = kind.value?.toString()
                stateFlow.update {
                    it.copy(
                        address = address,
                        addressError = null,
                    )
                }
            }

            UpdateAddressEvent.SubmitEvent -> launch(SaveCoroutine(this))
        }
    }

    override fun onError(e: Exception) {
    }
}
