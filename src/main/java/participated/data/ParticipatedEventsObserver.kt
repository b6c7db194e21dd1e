package participated.data

import app.binding.ProfileGenericListBinding
import app.deeplink.bindFragmentState
import app.deeplink.setRecyclerItems
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment

class ParticipatedEventsObserver(
    private val fragment: ParticipatedEventsFragment
) : (PartipicatedEventUiState) -> Unit {

    override fun invoke(state: PartipicatedEventUiState) {
        with(fragment) {
            // Progress, error and empty layouts follow the state; the empty layout offers a button
            // to explore masas.
            bindFragmentState(
                view = this,
                viewModel = viewModel,
                state = state,
                stateLayout = (binding as ProfileGenericListBinding).stateView,
                progressView = (binding as ProfileGenericListBinding).progressBar,
                emptyAction = StateLayout.StateAction(
                    label = getString(R.string.explore_masas),
                    deepLink = OpenMasaListDeepLink(this)
                )
            )

            // Null items are passed on as an empty list, so the adapter never receives null.
            val items = state.items ?: emptyList()
            (binding as ProfileGenericListBinding).recyclerView.setRecyclerItems(newItems = items)
        }
    }
}
