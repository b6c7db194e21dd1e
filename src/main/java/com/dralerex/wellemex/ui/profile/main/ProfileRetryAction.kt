package com.dralerex.wellemex.ui.profile.main

class ProfileRetryAction(private val profileFragment: ProfileFragment) : () -> Unit {

    /**
     * Goes through onSuccess with Action, so the retry clears messages and shows progress before
     * loading.
     */
    override fun invoke() {
        profileFragment.viewModel.onSuccess(CheckBoxChangeListener.Action)
    }
}
