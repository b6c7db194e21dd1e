/*
 * Reacts to a registration response that carries a timeout. Loading swaps the continue button for
 * a progress indicator, and an error restores the button and shows the message in a dialog.
 * Success restores the button, stores the response in the shared ref and starts the fragment's
 * countdown.
 */
package app.auth.register

import android.view.View
import app.api.NetworkResult
import app.binding.RegisterSmsBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment
import kotlin.jvm.internal.Ref

class RegisterTimeoutObserver(private val it: RegisterSmsBinding, private val timeOut: Ref.ObjectRef<RegisterResponseModel>,
private val fragment: RegisterSmsFragment) : (NetworkResult<RegisterResponseModel>) -> Unit {
  override operator fun invoke(nr: NetworkResult<RegisterResponseModel>) {
    when(nr) {
      is NetworkResult.EmptyResult -> {
        it.progressIndicator.setVisibility(View.VISIBLE)
        it.buttonContinue.setVisibility(View.INVISIBLE)
      }
      is NetworkResult.SuccessResult -> {
        it.progressIndicator.setVisibility(View.INVISIBLE)
        it.buttonContinue.setVisibility(View.VISIBLE)
        // Stored before the timer starts, so the ref already holds this response when startTimer
        // runs.
        timeOut.element = nr.data
        var seconds: Int = nr.data.timeOut
        fragment.startTimer(seconds)
      }
      is NetworkResult.ErrorResult -> {
        it.progressIndicator.setVisibility(View.INVISIBLE)
        it.buttonContinue.setVisibility(View.VISIBLE)
        DialogHelper.showSimpleErrorDialog(fragment.requireContext(), nr.errorResponse.message)
      }
      else -> {}
    }
  }
}
