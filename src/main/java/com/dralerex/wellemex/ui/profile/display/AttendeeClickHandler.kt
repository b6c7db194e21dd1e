/*
 * Opens the detail screen for a tapped attendee row by passing its masa id to MasaDetailNavigator;
 * the position is ignored.
 */
package com.dralerex.wellemex.ui.profile.display

import util.immutable.MasaDetailNavigator

class AttendeeClickHandler(private val fragment: ProfileDisplayFragment) :
    Function2<Int, ProfileDisplayUiState.AttendeeUiState, Unit> {
    override fun invoke(position: Int, data: ProfileDisplayUiState.AttendeeUiState) {
        MasaDetailNavigator.navigate(
            fragment,
            data.masa.id
        )
    }
}
