/*
 * Reacts to login network results by toggling the login button and its progress bar. On failure it
 * shows an error dialog with the server message. On success it closes the dialog and then notifies
 * the caller.
 */
package app.clicks2

import android.view.View
import app.api.NetworkResult
import app.binding.LoginBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment

class LoginLoadingObserver(
  private val binding: LoginBinding,
  private val fragment: LoginDialogFragment,
) : Function1<NetworkResult<*>, Unit> {
  override fun invoke(networkResult: NetworkResult<*>) {
    // Any other NetworkResult subtype matches no branch and leaves the views untouched.
    when {
      // EmptyResult swaps the login button for its spinner; error and success both swap back.
      networkResult is NetworkResult.EmptyResult -> {
        binding.buttonLogin.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
      }
      networkResult is NetworkResult.ErrorResult -> {
        binding.buttonLogin.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        // requireContext throws if the fragment is no longer attached when the error arrives.
        DialogHelper.showSimpleErrorDialog(fragment.requireContext(),
          networkResult.errorResponse.message)
      }
      networkResult is NetworkResult.SuccessResult -> {
        binding.buttonLogin.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        fragment.dismiss()
        // Notify the caller, if a callback is set.
        fragment.resultCallback?.invoke()
      }
    }
  }
}
