/*
 * Forwards a picked country to the activity's view model as a CountryEvent, through onSuccess.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

class CountryListener(private val activity: UpdateAddressActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        activity.viewModel.onSuccess(
            UpdateAddressEvent.CountryEvent(value),
        )
    }
}
