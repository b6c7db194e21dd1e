/*
 * Forwards each profile-photo update state into the view model's profile result LiveData;
 * postValue works from any thread, and a value not yet delivered may be replaced by a later one.
 */
package app.authentication

import app.api.NetworkResult
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import kotlinx.coroutines.flow.FlowCollector

class ProfilePhotoCollector(private val authenticationViewModel: AuthenticationViewModel) : FlowCollector<NetworkResult<*>>
{
    override suspend fun emit(value: NetworkResult<*>)
    {
        authenticationViewModel.mutableProfileResult.postValue(value)
    }

}
