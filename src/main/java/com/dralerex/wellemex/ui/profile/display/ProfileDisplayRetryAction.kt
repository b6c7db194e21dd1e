package com.dralerex.wellemex.ui.profile.display

/**
 * Used as the more dialog's complain callback. It sends NavigateAction to the view model.
 */
class ProfileDisplayRetryAction(private val fragment: ProfileDisplayFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.onSuccess(ProfileDisplayAction.NavigateAction)
    }
}
