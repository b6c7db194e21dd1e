/*
 * Initialises the profile screen's view model: a logged-out user gets an empty-state message from
 * string resources, with error cleared and progress zero, while a logged-in user marks a pending
 * refresh and passes two profile fetches through handleResult.
 */
package app.profile.async

import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.main.ProfileMainViewModel
import kotlinx.coroutines.flow.update

suspend fun ProfileMainViewModel.initProfileMain() {
    if (!authentication.isLoggedIn()) {
        hasPendingRefresh = false

        mutableState.update {
            it.copy(
                emptyMessage = MessageUiState(
                    title = stringProvider.getStringResource(R.string.your_profile),
                    message = stringProvider.getStringResource(R.string.profile_login_warn)
                ),
                errorMessage = null,
                isLoggedIn = false,
                progress = 0,
            )
        }
        return
    }
    hasPendingRefresh = true
    // Both fetches pass true to the repository; only the last handleResult argument differs, true
    // then false.
    ProfileMainViewModel.handleResult(this, profileRepository.currentUserProfile(true), true)
    ProfileMainViewModel.handleResult(this, profileRepository.currentUserProfile(forceRefresh = true), false)
}
