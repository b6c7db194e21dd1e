/*
 * Unfollows the user given by realId and returns that model, copied with the follower count from
 * the response and paired with the raw response. Results that are neither success nor error become
 * a blank error.
 */
package app.ui.userlist

import app.api.ErrorResponseModel
import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeFollowResponseModel
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel

internal suspend fun UserListRepo.performUnfollow(
  model: MasaUserResponseModel
): NetworkResult<Pair<MasaUserResponseModel, AttendeeFollowResponseModel>> {
  // A null follower count in the response is stored as 0.
  return when (val response = apiCall { api.unfollowAttendee(model.realId ?: "") }) {
    is NetworkResult.SuccessResult -> NetworkResult.SuccessResult(
        Pair(model.copy(followers = response.data.followers ?: 0), response.data))
    is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
    else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))
  }
}
