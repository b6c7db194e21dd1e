/*
 * Drives the SMS registration screen from the sign-up result. Loading hides the continue button
 * behind a progress indicator, and an error restores the button and shows a dialog. Success logs
 * events and navigates on. The next screen depends on the shared view model's Google login result:
 * a successful one with a non-blank media value leads to tag selection, and anything else leads to
 * the add-photo screen with the user id.
 */
package app.auth.register

import android.os.Bundle
import android.view.View
import app.api.NetworkResult
import app.binding.RegisterSmsBinding
import app.dialog.DialogHelper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel

class RegisterStateObserver(private val it: RegisterSmsBinding, private val fragment: RegisterSmsFragment, private val viewModel: Lazy<
        RegisterViewModel>) : (NetworkResult<LoginResponseModel>) -> Unit {
    override operator fun invoke(nr: NetworkResult<LoginResponseModel>) {
        when(nr) {
            is NetworkResult.EmptyResult -> {
                it.progressIndicator.setVisibility(View.VISIBLE)
                it.buttonContinue.setVisibility(View.INVISIBLE)
            }
            is NetworkResult.SuccessResult -> {
                it.progressIndicator.setVisibility(View.INVISIBLE)
                it.buttonContinue.setVisibility(View.VISIBLE)
                // The crash-shield check skips logging once the logger is flagged as crashing, and
                // any throwable from logEvent goes to the handler instead of propagating.
                val logger = AppEventsLogger.newLogger(fragment.requireContext(), null as String?)
                if (!CrashShieldHandler.isObjectCrashing(logger)) {
                    try {
                        logger.logEvent("sign_up")
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, logger)
                    }
                }
                val googleLogin = viewModel.value.googleLoginResult.value
                // A null userId is sent as the string null here, because toString on a nullable
                // value returns that.
                fragment.mMasaAnalytics.logEvent(bundleOf(Pair("userId", nr.data.userId.toString())),
                        "signup_click_complete")
                if (googleLogin is NetworkResult.SuccessResult && !googleLogin.data.media.isNullOrBlank()) {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_registerSmsFragment_to_tagSelectionFragment, null, null)
                } else {
                    // Throws NullPointerException when a successful response carries no user id.
                    val userId = nr.data.userId!!
                    val args = HashMap<String, Any?>()
                    args["userId"] = userId
                    val navController = NavHostFragment.findNavController(fragment)
                    // Packs the id as a string under the key userId in the navigation arguments.
                    val bundle = Bundle()
                    if (args.containsKey("userId")) {
                        bundle.putString("userId", args["userId"] as String?)
                    }
                    navController.navigate(R.id.action_registerSmsFragment_to_addProfilePhotoFragment, bundle, null)
                }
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
