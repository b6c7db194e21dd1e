/*
 * Reacts to payment results. An empty result sets the shared flag, success shows the payment
 * success dialog, and an error shows its message only once the flag is set. The flag is a Ref
 * object, so whoever else holds the same Ref sees the change.
 */
package cardsui

import app.api.NetworkResult
import app.dialog.DialogHelper
import app.ui.main.ActionClickListener
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import kotlin.jvm.internal.Ref

/**
 * Same flow as RegisteredCardsPaymentStateHandler, but success passes ActionClickListener with 17.
 */
class ErrorStateHandler(private val checkedFlag: Ref.BooleanRef, private val fragment: RegisteredCardsFragment): (NetworkResult<*>?) -> Unit {
    override fun invoke(result: NetworkResult<*>?) {
        when(result) {
            is NetworkResult.EmptyResult -> {
                // Stays true once set; nothing here resets it.
                checkedFlag.element = true
            }
            is NetworkResult.SuccessResult -> {
                DialogHelper.showPaymentSuccessDialog(fragment.requireContext(), ActionClickListener(fragment, 17))
            }
            is NetworkResult.ErrorResult -> {
                // Errors that arrive before any EmptyResult are dropped without a dialog.
                if (checkedFlag.element)
                    DialogHelper.showSimpleErrorDialog(fragment.requireContext(), result.errorResponse.message)
            }
            else -> {}
        }
    }
}
