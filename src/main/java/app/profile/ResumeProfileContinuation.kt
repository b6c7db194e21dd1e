/*
 * On resume, refetches the profile with false and true only when hasUnsavedChanges is set. The
 * flag is then set, so every later resume refetches.
 */
package app.profile

import com.dralerex.wellemex.ui.profile.update.ProfileUpdateViewModel

class ResumeProfileContinuation(private val viewModel: ProfileUpdateViewModel) : suspend () -> Unit {

    override suspend operator fun invoke() {
        if (viewModel.hasUnsavedChanges) {
            viewModel.fetchProfile(false, true)
        }
        viewModel.hasUnsavedChanges = true
    }
}
