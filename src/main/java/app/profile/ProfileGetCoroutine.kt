/*
 * Fetches the current user profile and the auth profile through the repo's apiCall wrapper. It
 * folds the two results into one NetworkResult whose success data is a pair.
 */
package app.profile

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo
import app.api.ErrorResponseModel
import app.api.NetworkResult
import java.util.HashMap

class ProfileGetCoroutine(
    private val profileUpdateRepo: ProfileUpdateRepo
) {
    // Loads both profiles and merges them; the first error found wins
    suspend operator fun invoke(): NetworkResult<*> {
        val response1 = profileUpdateRepo.apiCall { profileUpdateRepo.api.getCurrentUserProfile() }
        // This runs after the first call finishes, even when that call failed. The two calls never
        // overlap.
        val response2 = profileUpdateRepo.apiCall { profileUpdateRepo.api.authProfile() }
        return if (response1 is NetworkResult.SuccessResult && response2 is NetworkResult.SuccessResult) {
            // Callers must unpack in this order: the current user profile first, then the auth
            // profile.
            NetworkResult.SuccessResult(Pair(response1.data, response2.data))
        } else if (response1 is NetworkResult.ErrorResult) {
            NetworkResult.ErrorResult(response1.errorResponse)
        } else if (response2 is NetworkResult.ErrorResult) {
            NetworkResult.ErrorResult(response2.errorResponse)
        } else {
            // This is reached only when neither result is an ErrorResult and they did not both
            // succeed, meaning another NetworkResult variant came back. A generic error is then
            // built from string resources, with an empty field-error map.
            val title = profileUpdateRepo.stringProvider.getStringResource(R.string.error)
            val message = profileUpdateRepo.stringProvider.getStringResource(R.string.an_error_occurred_try_again)
            NetworkResult.ErrorResult(ErrorResponseModel(title, message, HashMap<String, List<String>>(), null))
        }
    }
}
