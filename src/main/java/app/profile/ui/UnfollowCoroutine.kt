package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayRepo

/**
 * Returns whatever repo.execute yields; orderId goes to unfollowAttendee unchanged.
 */
suspend fun unfollowUser(repo: ProfileDisplayRepo, orderId: String): Any? {
    return repo.execute {
        repo.source.unfollowAttendee(orderId)
    }
}
