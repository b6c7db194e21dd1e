/*
 * Renders a registration NetworkResult on the register screen. An empty result shows the progress
 * indicator in place of the register button. A success navigates to verification with the response
 * body and the formatted phone number. An error brings the button back and shows the server
 * message in a simple error dialog. Results of any other type change nothing.
 */
package app.auth.register

import android.text.Editable
import android.view.View
import androidx.navigation.fragment.findNavController
import app.api.NetworkResult
import app.binding.RegisterBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentExternal
import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel

class RegisterStateRenderer(
    val binding: RegisterBinding,
    val input: Editable,
    val fragment: RegisterFragmentExternal
) :
    Function1<NetworkResult<*>, Unit> {
    override fun invoke(state: NetworkResult<*>) {
        if (state is NetworkResult.EmptyResult) {
            binding.progressIndicator.visibility = View.VISIBLE
            binding.buttonRegister.visibility = View.INVISIBLE
        } else if (state is NetworkResult.SuccessResult<*>) {
            val body = state.data as RegisterResponseModel
            // Country code and number are joined with one space. For example, code text "+1" and
            // input "5551234" give "+1 5551234".
            val p: String = binding.textViewCountryCode.text.toString() + " " + input
            val direction = ActionRegisterToVerification(body, p)
            fragment.findNavController().navigate(direction)
        } else if (state is NetworkResult.ErrorResult) {
            binding.progressIndicator.visibility = View.INVISIBLE
            binding.buttonRegister.visibility = View.VISIBLE
            DialogHelper.showSimpleErrorDialog(
                fragment.requireContext(),
                state.errorResponse.message
            )
        }
    }
}
