/*
 * Sealed, so a when over the edit screen's events must handle all three kinds; Finish is a single
 * object while the others carry data.
 */
package com.dralerex.wellemex.ui.profile.update

import app.wellemex.common.MessageUiState

/**
 * One-off events of the profile edit screen, handled by ProfileUpdateEventHandler: Finish after a
 * save, ShowDialog for an error message, PickPhoto to open the gallery for the user's photo.
 */
sealed class CompanyNameChanged {
    object Finish : CompanyNameChanged()
    class ShowDialog(val message: MessageUiState) : CompanyNameChanged()
    class PickPhoto(val userId: String) : CompanyNameChanged()
}
