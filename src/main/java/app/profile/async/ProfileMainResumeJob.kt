/*
 * Resumes the profile screen's load: a refresh left pending mid-load is fetched past the cache and
 * passed to handleResult, and then loading is marked.
 */
package app.profile.async

import com.dralerex.wellemex.ui.profile.main.ProfileMainViewModel

suspend fun ProfileMainViewModel.resumeJob() {
    // If there are pending refresh and is still currently loading
    if (isLoading && hasPendingRefresh) {
        val result = profileRepository.currentUserProfile(
            reportError = false,
            forceRefresh = true
        )
        ProfileMainViewModel.handleResult(this, result, true)
    }
    isLoading = true
    if (authentication.isLoggedIn() != hasPendingRefresh) {
        setLoading()
    }
}
