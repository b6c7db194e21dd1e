/*
 * Loads the interests editor. It sets progress, fetches the profile on the IO dispatcher to learn
 * the user's current interests, then collects the tag groups and builds them with the user's own
 * tags preselected. A failure of either request goes through showLoadError, which clears progress
 * and sets a message with a retry action. InterestsInitCoroutine exposes the load as a suspend
 * lambda.
 */
package profile.interests

import app.api.NetworkResult.ErrorResult
import app.api.NetworkResult.Loading
import app.api.NetworkResult.SuccessResult
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.TagGroupModel
import com.dralerex.wellemex.ui.authentication.register.TagModel
import com.dralerex.wellemex.ui.profile.update.UserInterest
import com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ProfileUpdateInterestsViewModel.loadInterests() {

    // Setting progress and clearing the old error first means a retry starts from a loading state
    // with the previous message gone.
    stateFlow.update {
        it.copy(
            progress = 1,
            errorMessage = null,
        )
    }

    // If the profile request fails, the error is shown and the tags are not fetched.
    val interests = mutableListOf<UserInterest>()
    // A result that is neither success nor error leaves interests empty, so the tags still load
    // with nothing selected.
    when (
        val result = withContext(Dispatchers.IO) {
            updateDelegate.getProfileInfo()
        }
    ) {
        is SuccessResult ->
            interests +=
                result.data.interests.orEmpty()

        is ErrorResult -> {
            showLoadError(result)
            return
        }

        else -> Unit
    }

    registerRepository.getTags()
        .collect { result ->
            when (result) {
                is SuccessResult -> {
                    // Example: if the user's interests hold id 7 and group "Sports" has tags 7 and
                    // 9, the group is built with tag 7 selected and tag 9 not.
                    val items = result.data.map { (key, group) ->
                        TagGroupModel(
                            title = key,
                            tagList = group.map { tag ->
                                TagModel(
                                    isSelected = interests.any { it.id == tag.id },
                                    text = tag.name,
                                    id = tag.id,
                                )
                            },
                        )
                    }
                    // Only a successful tag result replaces items and clears progress, so a
                    // Loading emission keeps the progress set at the start.
                    stateFlow.update {
                        it.copy(
                            items = items,
                            progress = 0,
                            errorMessage = null,
                        )
                    }
                }

                is ErrorResult -> showLoadError(result)

                is Loading -> Unit
                else -> Unit
            }
        }
}

/**
 * Loads the user's interests and the tag groups into the view model's state.
 */
class InterestsInitCoroutine(private val viewModel: ProfileUpdateInterestsViewModel) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.loadInterests()
}

/** The error with a retry action, for a failed profile or tag request. */
private fun ProfileUpdateInterestsViewModel.showLoadError(result: ErrorResult) =
    stateFlow.update {
        // The retry action's label is set every time, just before the action goes into the
        // message.
        val action = Kind.Retry
        action.value = stringProvider.getStringResource(R.string.try_again)
        // A missing errorResponse title or detail falls back to the generic error strings.
        it.copy(
            progress = 0,
            errorMessage = MessageUiState(
                title =
                result.errorResponse?.title
                    ?: stringProvider.getStringResource(R.string.error_occurred),
                message =
                result.errorResponse?.detail
                    ?: stringProvider.getStringResource(R.string.error_dialog_content),
                primaryAction = action,
            ),
        )
    }
