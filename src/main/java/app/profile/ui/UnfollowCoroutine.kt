/*
 * Unfollows the attendee for orderId through the repository's source, returning apiCall's
 * NetworkResult with an unspecified payload type.
 */
package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.MasaPagingSource
import app.api.NetworkResult

suspend fun unfollowUser(repo: MasaPagingSource, orderId: String): NetworkResult<*> {
    return repo.apiCall {
        repo.source.unfollowAttendee(orderId)
    }
}
