/*
 * Drives the Google sign-in UI from network results, swapping the Google button and its spinner
 * while a request is in flight. On success it reads the login response and picks a path by access
 * token. A usable token logs a Login event and closes the dialog. A missing token hands the
 * response to registration instead. Errors restore the button and show a dialog.
 */
package app.clicks2

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.api.NetworkResult
import app.binding.LoginBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterActivity

class LoginStateObserver(
  private val binding: LoginBinding,
  private val fragment: LoginDialogFragment,
) : Function1<NetworkResult<*>, Unit> {
  override fun invoke(networkResult: NetworkResult<*>) {
    when {
      // EmptyResult swaps the Google button for its spinner until success or error.
      networkResult is NetworkResult.EmptyResult -> {
        binding.buttonGoogle.visibility = View.GONE
        binding.progressBarGoogle.visibility = View.VISIBLE
      }
      networkResult is NetworkResult.SuccessResult -> {
        binding.buttonGoogle.visibility = View.VISIBLE
        binding.progressBarGoogle.visibility = View.GONE
        // The outer cast is unchecked, but the second cast throws ClassCastException if the
        // payload is not a LoginResponseModel.
        val data =
          (networkResult as NetworkResult.SuccessResult<LoginResponseModel>).data as LoginResponseModel
        // Both a null token and a blank token count as no token and take the registration branch.
        if (!data.accessToken.isNullOrBlank()) {
          fragment.navigator.logEvent(bundleOf(Pair("userId",
            data.userId.toString())), "Login")
          fragment.dismiss()
          fragment.resultCallback?.invoke()
        } else {
          // Unlike the token branch, this path logs no event and does not call resultCallback.
          val intent = Intent(fragment.requireContext(),
            RegisterActivity::class.java)
          // The whole response travels to RegisterActivity under this key, so LoginResponseModel
          // must be storable as an intent extra.
          intent.putExtra("LOGIN_RESPONSE_EXTRA_KEY", data)
          fragment.startActivity(intent)
          fragment.dismiss()
        }
      }
      networkResult is NetworkResult.ErrorResult -> {
        binding.buttonGoogle.visibility = View.VISIBLE
        binding.progressBarGoogle.visibility = View.GONE
        DialogHelper.showSimpleErrorDialog(fragment.requireContext(),
          networkResult.errorResponse.message)
      }
    }
  }
}
