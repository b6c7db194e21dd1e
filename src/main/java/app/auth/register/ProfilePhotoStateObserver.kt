/*
 * Maps profile photo upload states onto the profile photo screen and its navigation. Loading swaps
 * Continue for the progress indicator, success restores them and moves on to tag selection, and
 * error shows a network error dialog. The dialog's retry calls uploadPhoto on the view model. The
 * BooleanRef is shared with whoever creates this observer, so that side can arm a one-time skip
 * that this observer clears.
 */
package app.auth.register

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import app.binding.FragmentProfilePhotoBinding
import extensions.visible
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.authentication.register.ProfilePhotoFragment
import kotlin.jvm.internal.Ref
import app.api.NetworkResult

class ProfilePhotoStateObserver(
    private val skipNext: Ref.BooleanRef,
    private val binding: FragmentProfilePhotoBinding,
    private val fragment: ProfilePhotoFragment,
    private val viewModel: Lazy<AuthenticationViewModel>
) : (NetworkResult<*>) -> Unit {
    override fun invoke(state: NetworkResult<*>) {
        // Ignores one state while the flag is set, then clears it
        if (skipNext.element) {
            skipNext.element = false
            return
        }
        when {
            state is NetworkResult.EmptyResult -> {
                binding.progressIndicator.visible()
                binding.buttonContinue.visibility = View.INVISIBLE
            }
            state is NetworkResult.SuccessResult<*> -> {
                binding.progressIndicator.visibility = View.INVISIBLE
                binding.buttonContinue.visible()
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_profilePhotoFragment_to_tagSelectionFragment, null, null)
            }
            state is NetworkResult.ErrorResult -> {
                DialogHelper.showNetworkErrorDialog(
                    fragment.requireContext(),
                    errorMessage = state.errorResponse.message,
                    retry = {
                        binding.progressIndicator.visible()
                        binding.buttonContinue.visibility = View.INVISIBLE
                        viewModel.value.uploadPhoto()
                    }
                )
                // The dialog call does not wait for the user, so Continue comes back at once
                // whether or not retry is pressed.
                binding.progressIndicator.visibility = View.INVISIBLE
                binding.buttonContinue.visible()
            }
        }
    }
}
