/*
 * Requests user details for the repository's current lastKey, page and ids, with apiCall wrapping
 * the source call into a typed NetworkResult.
 */
package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.MasaPagingSource
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayResponseModel
import app.api.NetworkResult

suspend fun getResult(repo: MasaPagingSource, page: Int, ids: List<String>?): NetworkResult<ProfileDisplayResponseModel> {
    return repo.apiCall {
        repo.source.userDetails(repo.lastKey, page, ids)
    }
}
