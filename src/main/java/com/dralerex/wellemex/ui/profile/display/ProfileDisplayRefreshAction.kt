package com.dralerex.wellemex.ui.profile.display

/**
 * Used as a refresh callback. It sends Refresh to the view model.
 */
class ProfileDisplayRefreshAction(private val fragment: ProfileDisplayFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.dispatch(ProfileDisplayInput.Refresh)
    }
}
