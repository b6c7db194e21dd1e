/*
 * Runs the profile-photo update flow with its upstream work on the IO dispatcher and suspends
 * until it completes, posting each state through ProfilePhotoCollector.
 */
package app.authentication

import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun updateProfilePhoto(authenticationViewModel: AuthenticationViewModel, photoPath: String)
{
    authenticationViewModel.profileUpdate.updateProfilePhoto(
        photoPath
    ).flowOn(Dispatchers.IO).collect(
        ProfilePhotoCollector(authenticationViewModel)
    )
}
