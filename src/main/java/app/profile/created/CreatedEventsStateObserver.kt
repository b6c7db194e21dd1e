/*
 * Handles each ProfileCreatedEventsUiState for the created-events screen: it updates the state and
 * progress views through bindFragmentState, then submits the items to the recycler view. Its state
 * action is labelled create_masa_caps and opens the drafts dialog through BriviDexDialogAction.
 */
package app.profile.created

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsViewModel
import app.binding.ProfileGenericListBinding
import app.deeplink.bindFragmentState
import extensions.submitItems

class CreatedEventsStateObserver(val fragment: ProfileCreatedEventsFragment):
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any other input type throws ClassCastException, and the binding must be non-null, so
        // this works only while the view exists.
        val uiState = p1 as ProfileCreatedEventsUiState
        val viewModel = fragment.getViewModel()
        val binding = fragment.binding!! as ProfileGenericListBinding
        //Update state views
        fragment.bindFragmentState(
            viewModel,
            uiState,
            binding.stateView,
            binding.progressBar,
            onAction = StateLayout.StateAction(
                fragment.getString(R.string.create_masa_caps), BriviDexDialogAction(fragment)
            )
        )

        // A null item list is submitted as empty, which clears the rows.
        val list = uiState.items ?: emptyList()
        val binding1 = fragment.binding!! as ProfileGenericListBinding
        binding1.recyclerView.submitItems(list)
    }
}
