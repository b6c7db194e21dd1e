/*
 * Reacts to each Google login result on the register form. An empty result shows the second
 * progress indicator and hides submit, and success or error restores them. On success a non-blank
 * access token finishes the host activity, while a missing token navigates to the external
 * registration screen. On error a dialog shows the server message.
 */
package app.auth.register

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.api.NetworkResult
import app.binding.FormScreenBinding
import extensions.hide
import extensions.show
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment

class GoogleLoginStateHandler(
    private val binding: FormScreenBinding,
    private val fragment: RegisterFragment,
) : (NetworkResult<*>) -> Unit {
    override fun invoke(state: NetworkResult<*>) {
        when (state) {
            is NetworkResult.EmptyResult -> {
                binding.secondProgress.show()
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while loading.
                binding.submitButton.visibility = View.INVISIBLE
            }
            is NetworkResult.SuccessResult -> {
                binding.submitButton.show()
                binding.secondProgress.hide()
                val token = (state.data as LoginResponseModel).accessToken
                // A null, empty or whitespace-only token counts as absent and leads to external
                // registration.
                if (!token.isNullOrBlank()) {
                    fragment.activity?.finish()
                } else {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_registerFragment_to_registerFragmentExternal, null, null)
                }
            }
            is NetworkResult.ErrorResult -> {
                binding.submitButton.show()
                binding.secondProgress.hide()
                DialogHelper.showSimpleErrorDialog(fragment.requireContext(), state.errorResponse.message)
            }
            else -> {}
        }
    }
}
