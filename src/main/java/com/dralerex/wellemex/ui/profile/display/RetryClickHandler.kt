/*
 * Refreshes the profile through the fragment's view model when invoked, for example after login.
 */
package com.dralerex.wellemex.ui.profile.display

class RetryClickHandler(val fragment: ProfileDisplayFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onSuccess(ProfileDisplayAction.RefreshProfileAction)
    }
}
