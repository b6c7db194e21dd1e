/*
 * Sets what a back press does on the profile photo screen: after a successful profile result it
 * closes the whole activity, otherwise it hands the press on to the activity's remaining back
 * handling.
 */
package app.auth.register

import androidx.activity.OnBackPressedCallback
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.authentication.register.ProfilePhotoFragment
import app.api.NetworkResult

class ProfilePhotoBackCallback(
    private val fragment: ProfilePhotoFragment,
    private val viewModel: Lazy<AuthenticationViewModel>
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val profilePhotoCompleted = viewModel.value.profileResult.value is NetworkResult.SuccessResult<*>
        if (profilePhotoCompleted) {
            fragment.activity?.finish()
        } else {
            // Disabling this callback before dispatching again is needed, since the dispatcher
            // skips disabled callbacks; left enabled, it would route the press straight back here.
            callback.isEnabled = false
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
