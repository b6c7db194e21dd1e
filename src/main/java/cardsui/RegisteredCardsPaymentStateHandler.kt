/*
 * A function object that takes a nullable NetworkResult and turns each payment result into UI: a
 * success shows the success dialog, whose click goes to ClickActionListener kind 15 on the
 * fragment, and a gated error shows the message in a simple dialog.
 */
package cardsui

import app.api.NetworkResult
import app.dialog.DialogHelper
import app.ui.actions.ClickActionListener
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import kotlin.jvm.internal.Ref

/**
 * checkedFlag is shared with other handlers; an ErrorResult shows a dialog only after some
 * EmptyResult has set it.
 */
class RegisteredCardsPaymentStateHandler(private val checkedFlag: Ref.BooleanRef, private val fragment: RegisteredCardsFragment): (NetworkResult<*>?) -> Unit {
    override fun invoke(result: NetworkResult<*>?) {
        // A null result and any other result type fall to else and do nothing.
        when(result) {
            is NetworkResult.EmptyResult -> {
                // Nothing here clears the flag, so every later error is shown.
                checkedFlag.element = true
            }
            is NetworkResult.SuccessResult -> {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the result arrives.
                DialogHelper.showPaymentSuccessDialog(fragment.requireContext(), ClickActionListener(fragment, 15))
            }
            is NetworkResult.ErrorResult -> {
                // Errors are only shown once the request has been started
                if (checkedFlag.element)
                    DialogHelper.showSimpleErrorDialog(fragment.requireContext(), result.errorResponse.message)
            }
            else -> {}
        }
    }
}
