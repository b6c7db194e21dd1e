package com.dralerex.wellemex.ui.profile.display

import app.binding.ProfileGenericListBinding
import app.deeplink.bindFragmentState

class ProfileStateObserver(private val fragment: ProfileDisplayListFragment) : (ProfileDisplayUiState) -> Unit {
    override fun invoke(state: ProfileDisplayUiState) {
        val viewModel = fragment.viewModel
        val binding = fragment.binding!! as ProfileGenericListBinding

        fragment.bindFragmentState(viewModel, state, binding.stateView, binding.progressBar, null, 1, null, null, 1)

        // A null list of created masas clears the rows rather than leaving earlier ones on screen.
        fragment.recyclerAdapter?.setItems(state.created.orEmpty())
        fragment.recyclerAdapter?.notifyDataSetChanged()
    }
}
