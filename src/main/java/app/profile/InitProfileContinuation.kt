/*
 * A suspend action that asks the view model to fetch the profile, passing true then false.
 */
package app.profile

import com.dralerex.wellemex.ui.profile.update.ProfileUpdateViewModel

class InitProfileContinuation(private val viewModel: ProfileUpdateViewModel) : suspend () -> Unit {

    override suspend operator fun invoke() {
        viewModel.fetchProfile(true, false)
    }
}
