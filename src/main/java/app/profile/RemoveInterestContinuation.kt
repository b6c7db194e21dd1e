/*
 * Removes one interest by sending the server the ids of all remaining interests. It then replaces
 * the view model's interest list with the server's reply and publishes a copy of that list to the
 * UI state.
 */
package app.profile

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateViewModel
import com.dralerex.wellemex.ui.profile.update.UserInterest
import kotlinx.coroutines.flow.update

class RemoveInterestContinuation(
    private val viewModel: ProfileUpdateViewModel,
    private val interest: UserInterest
) {

    suspend operator fun invoke() {
        // The list is copied so the view model's own interests stay unchanged until the server
        // answers.
        val currentInterests = ArrayList(viewModel.interests)
        // Only the first equal element is removed; if none matches, every current id is sent.
        currentInterests.remove(interest)
        val interestIds = ArrayList<Int>()
        for (item in currentInterests) {
            val id = item.id
            // Interests without an id are left out of the request.
            if (id != null) interestIds.add(id)
        }
        viewModel.registerRepository.removeInterests(interestIds).collect { value ->
            when {
                value is NetworkResult.SuccessResult -> {
                    // The server's list replaces the local one in place, and the state gets a
                    // separate ArrayList so it does not share the mutable list.
                    viewModel.interests.clear()
                    val list = viewModel.interests
                    list.addAll(value.data)
                    viewModel.stateFlow.update { it.copy(interests = ArrayList(list)) }
                }
                // Errors and empty results leave both the list and the state untouched.
                value is NetworkResult.ErrorResult -> Unit
                value is NetworkResult.EmptyResult -> Unit
                else -> Unit
            }
        }
    }
}
