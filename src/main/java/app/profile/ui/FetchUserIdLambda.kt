/*
 * A no-argument callback that removes the displayed profile's user as a follower, launching the
 * removal in the view model's coroutine scope.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.display.removeFollower
import kotlinx.coroutines.launch

class FetchUserIdLambda(private val fragment: ProfileDisplayFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel

        val profile = viewModel.profile
        val user = profile?.user
        val userId: String? = user?.id

        // If the profile, its user or the id is null, nothing happens.
        userId?.let { viewModel.viewModelScope.launch { viewModel.removeFollower(it) } }
    }
}
