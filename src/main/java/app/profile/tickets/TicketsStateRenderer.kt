/*
 * Draws a ProfileTicketsUiState into the fragment's views. bindFragmentState drives the state
 * layout and progress bar and adds an explore-masas action that runs FetchTicketsRequest. The
 * ticket items then go to the recycler view.
 */
package app.profile.tickets

import extensions.setAdapterItems
import app.deeplink.bindFragmentState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment

internal class TicketsStateRenderer(private val fragment: ProfileTicketsFragment) :
    (ProfileTicketsUiState) -> Unit {
    override fun invoke(uiState: ProfileTicketsUiState) {
        // The !! throws if the view binding is gone, so this must run only while the fragment's
        // view exists.
        val binding = fragment.binding!!
        fragment.bindFragmentState(
            viewModel = fragment.viewModel,
            uiState = uiState,
            layout = binding.stateView,
            progressBar = binding.progressBar,
            onAction = StateLayout.StateAction(
                label = fragment.getString(R.string.explore_masas),
                action = FetchTicketsRequest(fragment)
            )
        )
        // Null items clear the list, so old rows do not stay on screen.
        val ticketItems = uiState.items ?: emptyList()
        binding.recyclerView.setAdapterItems(ticketItems)
    }
}
