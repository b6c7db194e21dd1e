package cardsui

import app.api.NetworkResult
import app.dialog.showPaymentSuccessDialog
import app.dialog.showSimpleErrorDialog
import app.ui.main.ActionClickListener
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import kotlin.jvm.internal.y_2

/**
 * Same flow as PaymentStateHandler2, but success passes ActionClickListener with 17.
 */
class ErrorStateHandler(private val checkedFlag: y_2, private val fragment: RegisteredCardsFragment): (NetworkResult<*>?) -> Unit {
    override fun invoke(result: NetworkResult<*>?) {
        when(result) {
            is NetworkResult.EmptyResult -> {
                // Once set, nothing here clears the flag.
                checkedFlag.s = true
            }
            is NetworkResult.SuccessResult -> {
                fragment.requireContext().showPaymentSuccessDialog(ActionClickListener(fragment, 17))
            }
            is NetworkResult.ErrorResult -> {
                // ErrorResults arriving before any EmptyResult are dropped without a message.
                if (checkedFlag.s)
                    fragment.requireContext().showSimpleErrorDialog(result.errorResponse.message)
            }
            else -> {}
        }
    }
}
