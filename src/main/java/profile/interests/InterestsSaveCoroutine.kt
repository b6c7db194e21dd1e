/*
 * Both the state flow and the events of the view model are written here. Progress is set to 2
 * before the request and back to 0 on either result, and each success or error result sends
 * exactly one effect.
 */
package profile.interests

import app.api.NetworkResult
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.TagModel
import com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsViewModel
import app.wellemex.common.MessageUiState
import kotlinx.coroutines.flow.update

/**
 * Saves the selected tags as the user's interests. The save button shows progress while the
 * request runs; success closes the screen, an error shows a dialog.
 */
class InterestsSaveCoroutine(
    private val viewModel: ProfileUpdateInterestsViewModel,
    private val tags: List<TagModel>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Clearing errorMessage keeps an earlier failure from showing during the new attempt.
        viewModel.stateFlow.update { it.copy(progress = 2, errorMessage = null) }
        // The tag ids are copied into an ArrayList in the same order as tags.
        val ids = ArrayList(tags.map { it.id })
        // collect suspends until the request flow completes, so invoke returns only after the
        // result has been handled.
        viewModel.registerRepository.listFlow(ids).collect { result ->
            when (result) {
                is NetworkResult.SuccessResult -> {
                    viewModel.stateFlow.update { it.copy(progress = 0) }
                    viewModel.mutableEvents.update(ProfileUpdateInterestsEffect.Finish)
                }
                is NetworkResult.ErrorResult -> {
                    viewModel.stateFlow.update { it.copy(progress = 0) }
                    // The response's title and detail are used when present; each missing one
                    // falls back to a string resource.
                    val message = MessageUiState(
                        result.errorResponse.title ?: viewModel.stringProvider.getStringResource(R.string.error_occurred),
                        result.errorResponse.detail ?: viewModel.stringProvider.getStringResource(R.string.error_dialog_content),
                    )
                    viewModel.mutableEvents.update(ProfileUpdateInterestsEffect.ShowError(message))
                }
                // EmptyResult comes first and means the request is under way.
                else -> Unit
            }
        }
    }
}
