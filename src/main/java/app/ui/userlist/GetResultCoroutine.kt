/*
 * Fetches one page of users from the endpoint chosen by the repository's status and maps it to
 * NetworkResult<UserListResponseModel>. Each branch wraps its api call in apiCall and keeps an
 * error's errorResponse. Any other result becomes an error with blank fields, so callers only ever
 * see success or error.
 */
package app.ui.userlist

import app.api.ErrorResponseModel
import app.api.NetworkResult
import com.dralerex.wellemex.ui.userlist.model.UserListResponseModel

/**
 * page and pageSize are passed unchanged to whichever endpoint status selects.
 */
internal suspend fun UserListRepo.fetchResult(
  page: Int,
  pageSize: Int
): NetworkResult<UserListResponseModel> {
  return when (status) {
    PageType.FOLLOWERS -> {
      // A null followers list becomes an empty list, so the success result never holds a null
      // list; total is passed through as returned.
      when (val response = apiCall { api.followers(lastUserId ?: "", page, pageSize) }) {
        is NetworkResult.SuccessResult -> NetworkResult.SuccessResult(
            UserListResponseModel(response.data.followers ?: emptyList(), response.data.total))
        is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
        else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))
      }
    }
    PageType.FOLLOWINGS -> {
      when (val response = apiCall { api.followings(lastUserId ?: "", page, pageSize) }) {
        is NetworkResult.SuccessResult ->
            NetworkResult.SuccessResult(
                UserListResponseModel(response.data.followings ?: emptyList(), response.data.total))
        is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
        else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))
      }
    }
    PageType.PARTICIPANTS -> {
      // pass masa id
      when (val response =
          apiCall { api.profileMasaAttendees(lastMasaId ?: "", page, pageSize) }) {
        is NetworkResult.SuccessResult -> NetworkResult.SuccessResult(
            UserListResponseModel(response.data.attendees ?: emptyList(), response.data.total))
        is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
        else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))
      }
    }
    // Unlike the other branches, the attendees list is not defaulted here, and total is always
    // null.
    PageType.PENDING_APPROVALS -> {
      when (val response =
          apiCall { api.masasUserParticipates(lastMasaId ?: "", page, pageSize) }) {
        is NetworkResult.SuccessResult ->
            NetworkResult.SuccessResult(UserListResponseModel(response.data.attendees, null))
        is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
        else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))
      }
    }
    // With no status set, no request is made and a blank error is returned.
    null -> NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))
  }
}
