/*
 * Runs the current user's profile request through the repository's apiCall wrapper and returns its
 * result as Any.
 */
package app.profile

import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo

class GetProfileInfoContinuation(private val repo: ProfileUpdateRepo) {

    suspend operator fun invoke(): Any = repo.apiCall {
        repo.api.getCurrentUserProfile()
    }
}
