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
        // The calls run one after the other, and the second runs even when the first failed.
        val response1 = profileUpdateRepo.call { profileUpdateRepo.api.getCurrentProfile() }
        val response2 = profileUpdateRepo.call { profileUpdateRepo.api.getAuthProfile() }
        return if (response1 is NetworkResult.Success && response2 is NetworkResult.Success) {
            // The Pair holds the current profile first and the auth profile second.
            NetworkResult.Success(Pair(response1.data, response2.data))
        } else if (response1 is NetworkResult.Error) {
            NetworkResult.Error(response1.error)
        } else if (response2 is NetworkResult.Error) {
            NetworkResult.Error(response2.error)
        } else {
            // This branch runs when neither result is an Error but they are not both Success. It
            // builds a generic error with an empty field map.
            val title = profileUpdateRepo.resourceProvider.getString(R.string.error)
            val message = profileUpdateRepo.resourceProvider.getString(R.string.an_error_occurred_try_again)
            NetworkResult.Error(ErrorResponseModel(title, message, HashMap<String, List<String>>(), null))
        }
    }
}
