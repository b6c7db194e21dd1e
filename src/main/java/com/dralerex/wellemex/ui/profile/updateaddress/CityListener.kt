/*
 * Forwards a city picked in the dropdown to the activity's view model as a CityEvent.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

class CityListener(private val activity: UpdateAddressActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        activity.viewModel.onSuccess(
            UpdateAddressEvent.CityEvent(value),
        )
    }
}
