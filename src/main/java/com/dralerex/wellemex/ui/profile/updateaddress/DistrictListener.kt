/*
 * Forwards a picked district to the activity's view model as a DistrictEvent, through onSuccess.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

class DistrictListener(private val activity: UpdateAddressActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        activity.viewModel.onSuccess(
            UpdateAddressEvent.DistrictEvent(value),
        )
    }
}
