package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayRepo

/**
 * The result type follows safeCall. The id goes to followAttendee unchanged.
 */
suspend fun followUserCoroutine(repository: ProfileDisplayRepo, userId: String) =
    repository.safeCall { repository.source.followAttendee(userId) }
