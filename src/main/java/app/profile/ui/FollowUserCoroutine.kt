/*
 * Follows the given user through the repository's source, wrapped in apiCall.
 */
package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.MasaPagingSource

suspend fun followUserCoroutine(repository: MasaPagingSource, userId: String) =
    repository.apiCall { repository.source.followAttendee(userId) }
