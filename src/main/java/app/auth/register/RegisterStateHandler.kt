/*
 * Maps registration results onto the form. An empty result shows the first progress indicator and
 * hides cancel, and success navigates to the SMS step. An error restores both controls and shows
 * the server message in a dialog.
 */
package app.auth.register

import android.text.Editable
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.api.NetworkResult
import app.binding.FormScreenBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel

class RegisterStateHandler(
    private val binding: FormScreenBinding,
    private val lastName: Editable?,
    private val fragment: RegisterFragment,
) : (NetworkResult<*>) -> Unit {
    override fun invoke(state: NetworkResult<*>) {
        when (state) {
            is NetworkResult.EmptyResult -> {
                binding.firstProgress.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.INVISIBLE
            }
            is NetworkResult.SuccessResult -> {
                val data = state.data as RegisterResponseModel
                // The name passed on joins the third label's text and the last name with one
                // space, so "Ana" and "Ruiz" give "Ana Ruiz"; a null last name yields the text
                // "null".
                NavHostFragment.findNavController(fragment).navigate(RegisterToSmsDirections(data, "${binding.thirdLabel.text} $lastName"))
            }
            is NetworkResult.ErrorResult -> {
                binding.firstProgress.visibility = View.INVISIBLE
                binding.cancelButton.visibility = View.VISIBLE
                DialogHelper.showSimpleErrorDialog(fragment.requireContext(), state.errorResponse.message)
            }
            else -> {}
        }
    }
}
