package app.auth.register

import android.os.Bundle
import android.view.View
import app.api.NetworkResult
import app.binding.RegisterSmsBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel

class RegisterStateObserver(private val it: RegisterSmsBinding, private val fragment: RegisterSmsFragment, private val viewModel: Lazy<
        RegisterViewModel>) : (NetworkResult<LoginResponseModel>) -> Unit {
    override operator fun invoke(nr: NetworkResult<LoginResponseModel>) {
        // Empty shows the spinner; success and error both restore the content view.
        when(nr) {
            is NetworkResult.EmptyResult -> {
                it.progressBar.setVisibility(View.VISIBLE)
                it.contentView.setVisibility(View.INVISIBLE)
            }
            is NetworkResult.SuccessResult -> {
                it.progressBar.setVisibility(View.INVISIBLE)
                it.contentView.setVisibility(View.VISIBLE)
                val logger = z4.m_2(fragment.requireContext(), null)
                if (!s5.a_2.b(logger)) {
                    // Logging failures are caught so the analytics call and navigation below still
                    // run.
                    try {
                        logger.d(null, "sign_up")
                    } catch (e: Throwable) {
                        s5.a_2.a(logger, e)
                    }
                }
                val googleLogin = viewModel.value.googleLoginResult.value
                fragment.mMasaAnalytics.logEvent(l0.e_2.a(Pair("userId", nr.data.userId.toString())),
                        "signup_click_complete")
                // A Google login with non-blank media skips the profile photo step and goes to tag
                // selection.
                if (googleLogin is NetworkResult.SuccessResult && !googleLogin.data.media.isNullOrBlank()) {
                    am.b_2.Y(fragment).l(R.id.action_registerSmsFragment_to_tagSelectionFragment, null, null)
                } else {
                    // Unlike the analytics call, which logs a null id as text, a missing userId
                    // throws here.
                    val userId = nr.data.userId!!
                    val args = HashMap<String, Any?>()
                    args["userId"] = userId
                    val navController = am.b_2.Y(fragment)
                    val bundle = Bundle()
                    if (args.containsKey("userId")) {
                        bundle.putString("userId", args["userId"] as String?)
                    }
                    navController.l(R.id.action_registerSmsFragment_to_addProfilePhotoFragment, bundle, null)
                }
            }
            is NetworkResult.ErrorResult -> {
                it.progressBar.setVisibility(View.INVISIBLE)
                it.contentView.setVisibility(View.VISIBLE)
                DialogHelper.showSimpleErrorDialog(fragment.requireContext(), nr.errorResponse.message)
            }
        }
    }
}
