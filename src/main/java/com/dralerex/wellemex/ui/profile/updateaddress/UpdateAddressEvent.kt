/*
 * Each form field has its own subclass, so the view model can tell fields apart by type while
 * reading the text from the shared Kind value; SubmitEvent passes no value, leaving it null.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import app.wellemex.common.Kind

/**
 * Edits of the address form, handed to UpdateAddressViewModel.onSuccess; value carries the picked
 * or typed text.
 */
sealed class UpdateAddressEvent(value: String? = null) : Kind(value) {
    class CountryEvent(value: String?) : UpdateAddressEvent(value)
    class CityEvent(value: String?) : UpdateAddressEvent(value)
    class DistrictEvent(value: String?) : UpdateAddressEvent(value)
    class StateEvent(value: String?) : UpdateAddressEvent(value)
    class AddressEvent(value: String?) : UpdateAddressEvent(value)
    object SubmitEvent : UpdateAddressEvent()
}
