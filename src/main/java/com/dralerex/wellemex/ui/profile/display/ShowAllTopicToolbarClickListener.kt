/*
 * Forwards the click as ShowInterestsAction. It reads fragment.viewModel at click time, so the
 * view model must be reachable then.
 */
package com.dralerex.wellemex.ui.profile.display

import android.view.View

/**
 * Click on the "+N" interest chip: asks the view model for the full interest list.
 */
class ShowAllTopicToolbarClickListener(private val fragment: ProfileDisplayFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.onSuccess(ProfileDisplayAction.ShowInterestsAction)
    }
}
