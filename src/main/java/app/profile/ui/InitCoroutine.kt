/*
 * Stores userId as the repository's lastKey, then asks the view model to load the profile.
 */
package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel

suspend fun initialize(viewModel: ProfileDisplayViewModel, userId: String) {
    viewModel.repository.lastKey = userId
    viewModel.loadProfile()
}
