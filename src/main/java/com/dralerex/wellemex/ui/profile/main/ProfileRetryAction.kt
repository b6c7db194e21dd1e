package com.dralerex.wellemex.ui.profile.main

import app.wellemex.common.Kind

class ProfileRetryAction(private val profileFragment: ProfileFragment) : () -> Unit {

    /**
     * Goes through onSuccess with Retry, so the retry clears messages and shows progress before
     * loading.
     */
    override fun invoke() {
        profileFragment.viewModel.onSuccess(Kind.Retry)
    }
}
