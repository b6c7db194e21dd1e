package cardsui

import app.api.NetworkResult
import app.dialog.showPaymentSuccessDialog
import app.dialog.showSimpleErrorDialog
import app.ui.actions.ClickActionListener
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import kotlin.jvm.internal.y_2

/**
 * checkedFlag is shared with other handlers; an ErrorResult shows a dialog only after some
 * EmptyResult has set it.
 */
class PaymentStateHandler2(private val checkedFlag: y_2, private val fragment: RegisteredCardsFragment): (NetworkResult<*>?) -> Unit {
    override fun invoke(result: NetworkResult<*>?) {
        when(result) {
            is NetworkResult.EmptyResult -> {
                // Nothing here clears the flag, so every later error is shown.
                checkedFlag.s = true
            }
            is NetworkResult.SuccessResult -> {
                fragment.requireContext().showPaymentSuccessDialog(ClickActionListener(fragment, 15))
            }
            is NetworkResult.ErrorResult -> {
                // Errors are only shown once the request has been started
                if (checkedFlag.s)
                    fragment.requireContext().showSimpleErrorDialog(result.errorResponse.message)
            }
            else -> {}
        }
    }
}
