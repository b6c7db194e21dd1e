/*
 * Draws each interests state on the activity. It passes the view model, the state, the state
 * layout and the save button to bindViewState, then puts the tag groups into the recycler view.
 */
package profile.interests

import app.deeplink.bindViewState
import extensions.setAdapterItems
import com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsActivity

internal class InterestsStateRenderer(
    private val activity: ProfileUpdateInterestsActivity,
) : (ProfileUpdateInterestsUiState) -> Unit {
    override fun invoke(state: ProfileUpdateInterestsUiState) {
        activity.bindViewState(
            activity.viewModel,
            state,
            activity.binding.stateLayout,
            activity.binding.buttonSave,
        )
        activity.binding.recyclerView.setAdapterItems(state.items)
    }
}
