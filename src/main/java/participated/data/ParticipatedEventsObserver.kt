/*
 * Renders each PartipicatedEventUiState on the fragment. The shared state binder drives the state
 * view and progress bar, and the list items replace the recycler view's contents.
 */
package participated.data

import app.binding.ProfileGenericListBinding
import app.deeplink.bindFragmentState
import extensions.setAdapterItems
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment

class ParticipatedEventsObserver(
    private val fragment: ParticipatedEventsFragment
) : (PartipicatedEventUiState) -> Unit {

    override fun invoke(state: PartipicatedEventUiState) {
        with(fragment) {
            // The state action is labelled explore_masas and runs OpenMasaListDeepLink.
            bindFragmentState(
                viewModel = viewModel,
                uiState = state,
                layout = (binding as ProfileGenericListBinding).stateView,
                progressBar = (binding as ProfileGenericListBinding).progressBar,
                onRetry = StateLayout.StateAction(
                    label = getString(R.string.explore_masas),
                    action = OpenMasaListDeepLink(this)
                )
            )

            // Null items clear the list instead of leaving the old rows in place.
            val items = state.items ?: emptyList()
            (binding as ProfileGenericListBinding).recyclerView.setAdapterItems(items)
        }
    }
}
