package com.dralerex.wellemex.ui.profile.display

/**
 * Used as a retry callback. It sends Retry to the view model.
 */
class ProfileDisplayRetryAction(private val fragment: ProfileDisplayFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.dispatch(ProfileDisplayInput.Retry)
    }
}
