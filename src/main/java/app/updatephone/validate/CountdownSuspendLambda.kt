/*
 * A suspending function object: invoking it runs resendCountdown with the seconds and view model
 * fixed at construction, and it returns only when that call returns.
 */
package app.updatephone.validate

import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateViewModel
import com.dralerex.wellemex.ui.profile.updatephone.validate.resendCountdown

/**
 * Restarts the resend countdown after a new code was sent.
 */
class CountdownSuspendLambda(
    private val seconds: Int,
    private val viewModel: UpdatePhoneEmailValidateViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() = resendCountdown(seconds, viewModel)
}
