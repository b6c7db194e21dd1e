package com.dralerex.wellemex.ui.profile.display

/**
 * Used as the more dialog's share callback. It sends ShareProfileAction to the view model.
 */
class ProfileDisplayRefreshAction(private val fragment: ProfileDisplayFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.onSuccess(ProfileDisplayAction.ShareProfileAction)
    }
}
